package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinia.uncoverhouston.R;

import org.json.JSONObject;

import app.arcore.ClickHandler;

import p7.s_2;
import p7.w;

/**
 * Handles the product-info reply. rootView must contain the image, description and more_info
 * views.
 */
public final class ProductInfoCallback extends b8.g_2 implements a8.l_2
{
	public ProductInfoCallback(View rootView)
	{
		super(1);
		this.rootView = rootView;
	}

	public final View rootView;

	@Override public Object g(Object o)
	{
		JSONObject response = (JSONObject) o;

		// A missing error key counts as -1, so only an explicit 0 updates the view. Any other
		// reply leaves it unchanged.
		if (response.optInt("error", -1) == 0)
		{
			w imageRequest = s_2.d().e(response.optString("image"));
			imageRequest.b(R.drawable.ic_broken_image);
			imageRequest.c = true;
			imageRequest.a();
			imageRequest.c((ImageView) rootView.findViewById(R.id.image), null);
			TextView descView = rootView.findViewById(R.id.description);
			descView.setBackground(null);
			descView.setText(response.optString("description"));
			final String info = response.optString("info");

			// more_info is shown and given a listener only when info passes this check. Otherwise
			// it keeps its layout state.
			if (!(info == null || j8.h_2.m(info)))
			{
				View moreView = rootView.findViewById(R.id.more_info);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new ClickHandler(info, 1));
			}
		}

		return r7.i_2.a;
	}
}
