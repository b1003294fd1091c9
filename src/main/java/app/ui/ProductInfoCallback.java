/*
 * Handles ContentApi's product-info reply for the AR screen. When error is 0, it loads image into
 * the image view and sets the description text after clearing that view's background. If info is
 * non-blank, it also reveals more_info and passes info to ClickHandler with id 1. Any other reply,
 * including one whose missing error key reads as -1, leaves the view untouched.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinia.uncoverhouston.R;

import org.json.JSONObject;

import app.arcore.ClickHandler;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ProductInfoCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
{
	public ProductInfoCallback(View rootView)
	{
		super(1);
		this.rootView = rootView;
	}

	public final View rootView;

	@Override public Object invoke(Object o)
	{
		JSONObject response = (JSONObject) o;

		if (response.optInt("error", -1) == 0)
		{
			RequestCreator imageRequest = Picasso.get().load(response.optString("image"));
			imageRequest.placeholder(R.drawable.ic_broken_image);
			imageRequest.noFade();
			imageRequest.fetch();
			imageRequest.into((ImageView) rootView.findViewById(R.id.image), null);
			TextView descView = rootView.findViewById(R.id.description);
			descView.setBackground(null);
			descView.setText(response.optString("description"));
			// optString gives "" for a missing key, and isBlank rejects it, so more_info stays
			// hidden in that case.
			final String info = response.optString("info");

			if (!(info == null || kotlin.text.StringsKt.isBlank(info)))
			{
				View moreView = rootView.findViewById(R.id.more_info);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new ClickHandler(info, 1));
			}
		}

		return kotlin.Unit.INSTANCE;
	}
}
