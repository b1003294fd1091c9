/*
 * Each click makes showView visible and sets hideView to GONE; it never reverses, so repeated
 * clicks leave the same state.
 */
package app.ui;

import android.view.View;

public final class VisibilityToggleListener implements View.OnClickListener
{
	public final View showView;
	public final View hideView;

	public VisibilityToggleListener(View showView, View hideView)
	{
		this.showView = showView;
		this.hideView = hideView;
	}

	@Override
	public final void onClick(View v)
	{
		showView.setVisibility(View.VISIBLE);
		hideView.setVisibility(View.GONE);
	}
}
