/*
 * Kotlin no-argument function that HistoryLoadCallback runs when no history can be shown; it makes
 * the no_posts view visible and returns Unit.
 */
package app.ui;

import android.view.View;

import com.talrinia.uncoverhouston.R;

public final class HistoryEmptyCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
{
	public final View rootView;

	public HistoryEmptyCallback(View rootView)
	{
		super(0);
		this.rootView = rootView;
	}

	@Override public Object invoke()
	{
		View emptyView = rootView.findViewById(R.id.no_posts);
		emptyView.setVisibility(View.VISIBLE);
		return kotlin.Unit.INSTANCE;
	}
}
