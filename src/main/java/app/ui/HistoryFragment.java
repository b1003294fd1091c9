/*
 * Screen listing the user's history. onViewCreated sets up the RecyclerView, then POSTs to the
 * history path under StudioApi's base URL and passes the reply, through StudioCallback, to
 * HistoryLoadCallback. That callback fills the list or runs HistoryEmptyCallback. HistoryItem is
 * the row model that ItemAdapter binds, and a row with a link gets a download button wired through
 * ActionClickListener id 1.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.talrinia.uncoverhouston.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.net.interceptors.StudioApi;
import app.net.interceptors.StudioCallback;

import divider.ItemAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HistoryFragment extends Fragment
{
	/**
	 * Cleared in onDestroyView so no view from a destroyed hierarchy is kept.
	 */
	public Map<Integer, View> viewCache;

	public HistoryFragment()
	{
		viewCache = new LinkedHashMap<>();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		viewCache.clear();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_history, container, false);
	}

	@Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		try
		{
			RecyclerView recyclerView = view.findViewById(R.id.list);
			recyclerView.setNestedScrollingEnabled(true);
			recyclerView.setHasFixedSize(true);
			recyclerView.setClipToPadding(false);
			recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
			recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
			// Both callbacks hold the fragment's root view so they can switch between the loading,
			// list and empty states once the reply arrives.
			HistoryEmptyCallback emptyCallback = new HistoryEmptyCallback(view);
			HistoryLoadCallback loadCallback = new HistoryLoadCallback(view, recyclerView, emptyCallback);
			// The body is a JSON object holding the stored user's email, sent as a POST.
			JSONObject payload = new JSONObject().putOpt("email", util.AppHelpers.mPrefs.getString("email", ""));
			// jsonMediaType and baseUrl are Kotlin Lazy holders, so getValue is needed to unwrap
			// them before use.
			RequestBody body = RequestBody.create((MediaType) ((Lazy) StudioApi.jsonMediaType).getValue(), payload.toString());
			Request.Builder requestBuilder = new Request.Builder();
			HttpUrl.Builder urlBuilder = ((HttpUrl) ((Lazy) StudioApi.baseUrl).getValue()).newBuilder();
			// addPathSegment appends history as one encoded segment after the base URL's existing
			// path.
			urlBuilder.addPathSegment("history");
			requestBuilder.url(urlBuilder.build());
			requestBuilder.method("POST", body);
			Request request = requestBuilder.build();
			Call call = StudioApi.client.newCall(request);
			StudioCallback callback = new StudioCallback(loadCallback);
			call.enqueue(callback);
		}
		catch (Throwable t)
		{
			// putOpt declares the checked JSONException, and sneakyRethrow lets it, like any other
			// throwable, leave this override unchanged without a throws clause.
			throw sneakyRethrow(t);
		}
	}

	/**
	 * The cast to T is unchecked and erased at runtime, and T is inferred as RuntimeException at
	 * the call site, so the compiler accepts throwing any Throwable. The return value is never
	 * produced; the return type only lets callers write throw sneakyRethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T
	{
		throw (T) t;
	}

	/**
	 * Immutable row model; HistoryLoadCallback builds it with the title taken from name, the
	 * image, and a link that is null when the reply has no link key.
	 */
	public static final class HistoryItem implements ItemAdapter.Bindable
	{
		public final String image;
		public final String title;
		public final String link;

		@Override public void bind(@NonNull View view)
		{
			((TextView) view.findViewById(R.id.title)).setText(this.title);
			// fetch starts a download into Picasso's cache, and into then shows the same request
			// in the row's image, with ic_broken_image as the placeholder; the title is set just
			// above.
			RequestCreator imageRequest = Picasso.get().load(this.image);
			imageRequest.placeholder(R.drawable.ic_broken_image);
			imageRequest.noFade();
			imageRequest.fetch();
			imageRequest.into((ImageView) view.findViewById(R.id.image), null);
			MaterialRippleLayout mRippleLayout = view.findViewById(R.id.ripple);

			// Ripple and button are set either way because RecyclerView reuses row views; 51 is the
			// ripple's default alpha.
			if ((this.link == null || kotlin.text.StringsKt.isBlank(link)))
			{
				mRippleLayout.setDefaultRippleAlpha(0);
				mRippleLayout.setRippleOverlay(false);
				view.findViewById(R.id.download_btn).setOnClickListener(null);
			}
			else
			{
				mRippleLayout.setDefaultRippleAlpha(51);
				Button btn = view.findViewById(R.id.download_btn);
				// A click opens link through ActionClickListener id 1.
				btn.setOnClickListener(new ActionClickListener(this, 1));
			}
		}

		/**
		 * Compares title, image and link null-safely with Intrinsics.areEqual; these are the same
		 * three fields that hashCode combines.
		 */
		@Override public boolean equals(Object obj)
		{
			if (this == obj)
				return true;

			if (!(obj instanceof HistoryItem))
				return false;

			HistoryItem it = (HistoryFragment.HistoryItem) obj;

			if (!Intrinsics.areEqual(this.title, it.title))
				return false;

			if (!Intrinsics.areEqual(this.image, it.image))
				return false;

			if (!Intrinsics.areEqual(this.link, it.link))
				return false;

			return true;
		}

		@Override public int hashCode()
		{
			int result = 0;
			// title and image are hashed directly, so both must be non-null, and
			// HistoryLoadCallback's optString calls give "" rather than null for missing keys;
			// only link is null-checked.
			result = title.hashCode();
			result = ((31 * result) + image.hashCode());
			result = ((31 * result) + (link == null ? 0 : link.hashCode()));
			return result;
		}

		@NonNull @Override public String toString()
		{
			return "Content(title=" + title + ", image=" + image + ", link=" + link + ')';
		}

		public HistoryItem(String title, String image, String link)
		{
			this.title = title;
			this.image = image;
			this.link = link;
		}
	}
}
