/*
 * One listener object serves three callbacks, and which one is valid depends on kind. Each
 * callback casts owner to a different type, so calling a callback that doesn't match the kind
 * throws ClassCastException. A drawer selection either resets home, clears the stored login and
 * refreshes the menu, or swaps in a new screen fragment built by screenFor. Tab setup reads titles
 * from the fragment's categories, and a plane tap anchors the scene's current renderable at the
 * hit point.
 */
package drawer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.R;

import announcements.AnnouncementFragment;
import app.arcore.ItemsFragment;
import app.arcore.SceneformFragment;
import app.events.EventsFragment;
import app.ui.ArFragment;
import app.ui.HistoryFragment;
import app.ui.LoginFragment;
import app.ui.NewsFragment;
import app.ui.ProductsFragment;
import launcher.ArLauncherFragment;
import lighting.AnchorNode;
import lighting.Node;
import util.AppHelpers;

/**
 * The app's choice listener; kind picks what owner is: 0 the MainActivity whose drawer menu was
 * used, 1 the ItemsFragment whose category tabs are titled, 2 the SceneformFragment whose plane is
 * tapped.
 */
public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener, TabLayoutMediator.TabConfigurationStrategy,
        com.google.ar.sceneform.ux.ArFragment.OnTapArPlaneListener {
    public final Object owner;
    public final int kind;

    public DrawerItemListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 0: opens the chosen entry's screen, or logs out, then closes the drawer. */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        MainActivity activity = (MainActivity) owner;
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            activity.resetHomeIfStackEmpty();
        } else if (id == R.id.menu_logout) {
            SharedPreferences.Editor editor = AppHelpers.mPrefs.edit();
            // Removing these three keys signs the user out; apply writes in the background, so the
            // menu update does not wait on disk.
            editor.remove("authorization").remove("email").remove("member").apply();
            activity.updateMenu(false, false);
            activity.resetHomeIfStackEmpty();
        } else {
            Fragment screen = screenFor(id);
            if (screen != null) {
                // One screen at a time over home, so back always returns home
                FragmentManager manager = activity.getSupportFragmentManager();
                // The immediate pop runs synchronously, so the replace below lands on an empty
                // back stack and not behind a pending earlier screen.
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                manager.beginTransaction().replace(R.id.content, screen).addToBackStack(null).commit();
                // The toolbar takes the menu entry's label, and the logo is hidden only when a
                // screen opens; the home and logout paths leave the logo as it is.
                activity.titleView.setText(item.getTitle());
                activity.findCachedViewById(R.id.toolbar_logo).setVisibility(View.GONE);
            }
        }
        // Every branch, including an id with no screen, closes the drawer and returns true, which
        // marks the item as selected.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each call builds a new fragment; an id not listed here returns null, and the selection then
     * changes no screen.
     */
    private static Fragment screenFor(int id) {
        if (id == R.id.menu_ar) return new ArFragment();
        if (id == R.id.menu_ar_scanner) return new ArLauncherFragment();
        if (id == R.id.menu_promotions) return new ProductsFragment();
        if (id == R.id.menu_news) return new NewsFragment();
        if (id == R.id.menu_product_placement) return new ItemsFragment();
        if (id == R.id.menu_announcements) return new AnnouncementFragment();
        if (id == R.id.menu_history) return new HistoryFragment();
        if (id == R.id.menu_register) return new LoginFragment();
        if (id == R.id.menu_agenda) {
            Fragment events = new EventsFragment();
            Bundle arguments = new Bundle();
            // The agenda entry reuses EventsFragment and tells it which list to show through its
            // "type" argument.
            arguments.putString("type", "agenda");
            events.setArguments(arguments);
            return events;
        }
        return null;
    }

    /** Kind 1: a category tab shows its category's title. */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position indexes categories directly, so the list needs at least as many entries as
        // there are tabs.
        tab.setText(((ItemsFragment) owner).categories.get(position));
    }

    /** Kind 2: a tap on an AR plane places the scene's loaded model there. */
    @Override
    public void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent) {
        SceneformFragment scene = (SceneformFragment) owner;
        // Taps that come before the model has loaded are ignored.
        if (scene.getModelRenderable() == null) {
            return;
        }
        // createAnchor pins the hit pose so ARCore keeps it fixed in the world. A new anchor and
        // node are made on every tap, so each tap places another copy of the model.
        AnchorNode anchorNode = new AnchorNode(hitResult.createAnchor());
        anchorNode.setParent(scene.arFragment.getArSceneView().getScene());
        Node model = new Node();
        model.setParent(anchorNode);
        model.setRenderable(scene.getModelRenderable());
    }
}
