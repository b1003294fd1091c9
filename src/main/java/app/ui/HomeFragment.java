/*
 * Home menu screen whose inflated layout root is itself the RecyclerView. The list is filled from
 * the static MenuItem.items through ItemAdapter, using menu_item rows and DividerDecoration
 * separators. Each MenuItem binds a remote image and a string-resource title into its row, and
 * makes the image clickable through ClickHandler with id 2 and the item itself as target.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrinia.uncoverhouston.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.arcore.ClickHandler;

import divider.DividerDecoration;
import divider.ItemAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class HomeFragment extends Fragment
{
	/**
	 * Emptied in onDestroyView, like the caches in the other fragments.
	 */
	public Map<Integer, View> viewCache;

	public HomeFragment()
	{
		viewCache = new LinkedHashMap<>();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		viewCache.clear();
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		// The cast holds only while fragment_home's root is a RecyclerView; any other root type
		// throws ClassCastException here.
		RecyclerView recyclerView = (RecyclerView) view;
		recyclerView.setNestedScrollingEnabled(true);
		recyclerView.setHasFixedSize(true);
		recyclerView.setClipToPadding(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		// Every fragment instance uses this one list, which is built once when MenuItem is first
		// loaded.
		recyclerView.setAdapter(new ItemAdapter(MenuItem.items, R.layout.menu_item));
		recyclerView.addItemDecoration(new DividerDecoration());
	}

	/**
	 * Row model in which title is a string resource id, image is a URL, and menuId is an R.id
	 * value; bind passes the whole item to ClickHandler.
	 */
	public static final class MenuItem implements ItemAdapter.Bindable
	{
		public static final ArrayList<MenuItem> items;

		public final int title;
		public final String image;
		public final int menuId;

		static
		{
			MenuItem[] entries = {
					new MenuItem(R.string.ar_exp, "https://assets.example/menu/ar_screen.jpg", R.id.menu_ar),
					new MenuItem(R.string.promotions, "https://assets.example/menu/products.jpg", R.id.menu_promotions),
					new MenuItem(R.string.agenda, "https://assets.example/menu/agenda.jpg", R.id.menu_agenda),
					new MenuItem(R.string.news, "https://assets.example/menu/news.jpg", R.id.menu_news),
					new MenuItem(R.string.product_placement, "https://assets.example/menu/3d-product.png", R.id.menu_product_placement)
			};
			// Wrapping Arrays.asList in an ArrayList gives a resizable list that keeps the five
			// entries in the order above.
			items = new ArrayList<>(java.util.Arrays.asList(entries));
		}

		@Override public void bind(@NonNull View view)
		{
			ImageView imageView = view.findViewById(R.id.image);
			RequestCreator imageRequest = Picasso.get().load(this.image);
			imageRequest.placeholder(R.drawable.ic_broken_image);
			imageRequest.noFade();
			// fetch warms Picasso's cache, and into shows the image with ic_broken_image as the
			// placeholder; setText(int) on the next line looks the title up as a string resource.
			imageRequest.fetch();
			imageRequest.into(imageView, null);
			((TextView) view.findViewById(R.id.title)).setText(this.title);
			imageView.setOnClickListener(new ClickHandler(this, 2));
		}

		@Override public boolean equals(Object obj)
		{
			if (this == obj)
				return true;

			if (!(obj instanceof MenuItem))
				return false;

			MenuItem it = (HomeFragment.MenuItem) obj;

			if (this.title != it.title)
				return false;

			// equals compares image null-safely, but hashCode calls image.hashCode directly, so image
			// must not be null.
			if (!kotlin.jvm.internal.Intrinsics.areEqual(this.image, it.image))
				return false;

			if (this.menuId != it.menuId)
				return false;

			return true;
		}

		/**
		 * hash = 31 * (31 * title + image.hashCode()) + menuId, since Integer.hashCode returns the
		 * int itself; for example, title 1, image hash 2 and menuId 3 give 31 * 33 + 3 = 1026.
		 */
		@Override public int hashCode()
		{
			int result = 0;
			result = Integer.hashCode(title);
			result = ((31 * result) + image.hashCode());
			result = ((31 * result) + Integer.hashCode(menuId));
			return result;
		}

		@NonNull @Override public String toString()
		{
			return "MenuItem(title=" + title + ", image=" + image + ", menuId=" + menuId + ')';
		}

		public MenuItem(int title, String image, int menuId)
		{
			this.title = title;
			this.image = image;
			this.menuId = menuId;
		}
	}
}
