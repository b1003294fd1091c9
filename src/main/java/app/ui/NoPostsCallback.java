/*
 * Zero-argument callback that makes the no_posts view of the news layout visible; NewsFragment
 * hands it to NewsResponseHandler for failed or empty replies.
 */
package app.ui;

import android.view.View;

import com.talrinia.uncoverhouston.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoPostsCallback extends Lambda implements Function0 {

    public final View view;

    public NoPostsCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        this.view.findViewById(R.id.no_posts).setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }

}
