/*
 * Routes a tap to one of four actions chosen by the kind given at construction, with target
 * holding the object that action needs. Kind 0 opens the AR scene for a list fragment once its
 * permissions are granted, or asks for them. Kind 1 opens a URL, kind 2 broadcasts a menu switch,
 * and any other kind opens a news post's link.
 */
package app.arcore;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.HomeFragment;
import app.ui.NewsFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.R;

import util.AppUtils;

import java.util.Arrays;

/**
 * The target's runtime type must match kind: a ListFragment for 0, a String for 1, a
 * HomeFragment.MenuItem for 2 and a NewsFragment.Post otherwise, or the cast in onClick throws
 * ClassCastException at tap time.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ListFragment fragment = (ListFragment) target;

                String[] permissions = ListFragment.REQUIRED_PERMISSIONS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean granted = AppUtils.hasPermissions(fragment.requireContext(), Arrays.copyOf(permissions, permissions.length));

                // Every permission in ListFragment.REQUIRED_PERMISSIONS must already be held
                // before the AR fragment is shown.
                if (granted) {
                    FragmentManager fm = fragment.getParentFragmentManager();
                    FragmentTransaction tx = null;
                    if (fm != null) {
                        tx = fm.beginTransaction();
                        // The list fragment's sceneformFragment must be set before the tap, or
                        // this throws instead of committing.
                        SceneformFragment f = fragment.sceneformFragment;
                        if (f == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sceneformFragment");
                            throw null;
                        }
                        tx.replace(R.id.arcore_container, f);
                        // The back stack entry lets Back pop the AR view and return to the list
                        // fragment.
                        tx.addToBackStack(null);
                    }
                    // A null fragment manager leaves tx null and fails here, so commit() is never
                    // called without one.
                    Intrinsics.checkNotNull(tx);
                    tx.commit();
                } else {
                    // Request code 412 routes the user's answer to that fragment's
                    // onRequestPermissionsResult; nothing is shown until the user taps again after
                    // granting.
                    fragment.requestPermissions(permissions, 412);
                }
                break;
            }
            case 1: {
                String url = (String) target;
                Context ctx = v.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "v.context");
                Intrinsics.checkNotNullExpressionValue(url, "link");
                AppUtils.openUrl(ctx, url);
                break;
            }
            case 2: {
                HomeFragment.MenuItem item = (HomeFragment.MenuItem) target;
                Intrinsics.checkNotNullParameter(item, "this$0");
                // LocalBroadcastManager delivers only within this process, to receivers registered
                // for ACTION_CHANGE_CONTENT, which read the menu id from the "menuId" extra.
                LocalBroadcastManager bm = LocalBroadcastManager.getInstance(v.getContext());

                String action = MainActivity.ACTION_CHANGE_CONTENT;
                Intent i = new Intent(action);
                i.putExtra("menuId", item.menuId);
                bm.sendBroadcast(i);
                break;
            }
            default: {
                NewsFragment.Post post = (NewsFragment.Post) target;
                Intrinsics.checkNotNullParameter(post, "this$0");
                Context ctx = v.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "v.context");
                String link = post.link;
                AppUtils.openUrl(ctx, link);
                break;
            }
        }
    }
}
