/*
 * One click listener class serves several screens, and the int id chosen at construction decides
 * how target is cast and what a click does. Id 0 treats target as the AR fragment and opens its
 * web view once camera permission is held, asking for it otherwise. Ids 1 and 2 open the link of a
 * history item or a product, and every other id opens an event's link. A target whose type doesn't
 * match its id fails with ClassCastException on click.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.talrinia.uncoverhouston.R;

import app.events.EventsFragment;

import util.AppUtils;

import java.util.Arrays;

public final class ActionClickListener implements View.OnClickListener
{
    public final Object target;

    @Override public final void onClick(View v)
    {
        switch (id)
        {
            case 0:
            {
                final ArFragment f = (ArFragment) target;

                Context ctx = v.getContext();
                String[] permissions = ArFragment.cameraPermissions;

                // With the permission already granted the web view is shown at once; otherwise the
                // answer arrives in ArFragment.onRequestPermissionsResult, which matches on the
                // same code 412 and repeats these three steps.
                if (AppUtils.hasPermissions(ctx, Arrays.copyOf(permissions, permissions.length)))
                {
                    f.setupWebView();
                    f.findCachedView(R.id.ar_screen).setVisibility(View.GONE);
                    f.findCachedView(R.id.webview_layout).setVisibility(View.VISIBLE);
                }
                else f.requestPermissions(permissions, 412);
                break;
            }
            case 1:
            {
                final HistoryFragment.HistoryItem content = (HistoryFragment.HistoryItem) target;

                Context ctx = v.getContext();

                AppUtils.openUrl(ctx, content.link);
                break;
            }
            case 2:
            {
                final ProductsFragment.Product p = (ProductsFragment.Product) target;

                Context ctx = v.getContext();

                AppUtils.openUrl(ctx, p.link);
                break;
            }
            default:
            {
                final EventsFragment.Event event = (EventsFragment.Event) target;

                Context context = v.getContext();

                AppUtils.openUrl(context, event.link);
                break;
            }
        }
    }

    public final int id;

    public ActionClickListener(Object target, int id)
    {
        this.id = id;
        this.target = target;
    }
}
