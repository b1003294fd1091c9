package app.arcore;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.ui.HomeFragment;
import app.ui.NewsFragment;

import broadcast.LocalBroadcaster;

import checks.IntrinsicsKt;

import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.R;

import ext.ContextExtensions;

import java.util.Arrays;

/**
 * One listener for several click actions. kind picks the branch, and target must be of the type
 * that branch casts to, or onClick throws ClassCastException.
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
            // kind 0 shows the scene for an Item3DListFragment; 1 opens a link string; 2
            // broadcasts a menu change; any other value treats target as a news post.
            case 0: {
                Item3DListFragment fragment = (Item3DListFragment) target;

                String[] permissions = Item3DListFragment.requiredPermissions;
                IntrinsicsKt.checkParameter(fragment, "this$0");
                boolean granted = ContextExtensions.hasPermissions(fragment.m0(), Arrays.copyOf(permissions, permissions.length));

                // With permissions held, sceneFragment replaces what is in arcore_container
                // through a back-stack transaction. Otherwise the permissions are requested with
                // code 412.
                if (granted) {
                    FragmentManager fm = fragment.w_2;
                    BackStackRecord tx = null;
                    if (fm != null) {
                        tx = new BackStackRecord(fm);
                        SceneformFragment f = fragment.sceneFragment;
                        if (f == null) {
                            IntrinsicsKt.throwUninitialized("sceneformFragment");
                            throw null;
                        }
                        tx.g(R.id.arcore_container, f);
                        tx.c(null);
                    }
                    // A null w_2 leaves tx null and fails here, so d() is never called without a
                    // fragment manager.
                    IntrinsicsKt.checkNotNull(tx);
                    tx.d();
                } else {
                    fragment.requestPermissions(permissions, 412);
                }
                break;
            }
            case 1: {
                // For kind 1 the target is the link itself.
                String url = (String) target;
                Context ctx = v.getContext();
                IntrinsicsKt.checkExpression(ctx, "v.context");
                IntrinsicsKt.checkExpression(url, "link");
                ContextExtensions.openLink(ctx, url);
                break;
            }
            case 2: {
                HomeFragment.MenuItem2 item = (HomeFragment.MenuItem2) target;
                HomeFragment.MenuItem2.MenuItemCompanion companion = HomeFragment.MenuItem2.companion;
                IntrinsicsKt.checkParameter(item, "this$0");
                LocalBroadcaster bm = LocalBroadcaster.getInstance(v.getContext());

                MainActivity mainActivity = MainActivity.Companion;
                String action = MainActivity.ACTION_CHANGE_CONTENT;
                // Receivers of ACTION_CHANGE_CONTENT read the chosen menu from the "menuId" extra.
                Intent i = new Intent(action);
                i.putExtra("menuId", item.menuId);
                bm.sendBroadcast(i);
                break;
            }
            default: {
                NewsFragment.Post post = (NewsFragment.Post) target;
                IntrinsicsKt.checkParameter(post, "this$0");
                Context ctx = v.getContext();
                IntrinsicsKt.checkExpression(ctx, "v.context");
                String link = post.link;
                ContextExtensions.openLink(ctx, link);
                break;
            }
        }
    }
}
