/*
 * Shared click listener that opens a fixed terms-and-conditions web page through AppUtils.openUrl,
 * using the clicked view's context.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import util.AppUtils;

public final class TermsClickListener implements View.OnClickListener {

    public static final TermsClickListener instance = new TermsClickListener();
    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        AppUtils.openUrl(context, "https://studio.example/en/terms-conditions/");
    }
}
