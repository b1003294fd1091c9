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

import p7.s_2;
import p7.w;

import p8.b0_2;
import p8.t_2;
import p8.v_2;
import p8.y;
import p8.z_2;

/**
 * Lists the user's history in a RecyclerView. The callbacks switch between the loading, list and
 * empty states.
 */
public final class HistoryFragment extends Fragment
{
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
		View v = inflater.inflate(R.layout.fragment_history, container, false);
		return v;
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
			recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), 1));
			// The empty callback runs when the reply has an error or no history array.
			HistoryEmptyCallback emptyCallback = new HistoryEmptyCallback(view);
			HistoryLoadCallback loadCallback = new HistoryLoadCallback(view, recyclerView, emptyCallback);
			// The body is a JSON object holding a single email field, sent as a POST.
			JSONObject payload = new JSONObject().putOpt("email", "Prefs.getString(Prefs.Keys.EMAIL)!!");
			b0_2 body = b0_2.c((v_2) ((r7.f) StudioApi.mediaType).getValue(), payload.toString());
			z_2.a_2 requestBuilder = new z_2.a_2();
			t_2.a_2 urlBuilder = ((t_2) ((r7.f) StudioApi.baseUrl).getValue()).l();
			urlBuilder.a("history");
			requestBuilder.f(urlBuilder.c());
			requestBuilder.d("POST", body);
			z_2 request = requestBuilder.a();
			p8.e_2 call = StudioApi.client.a(request);
			StudioCallback callback = new StudioCallback(loadCallback);
			((y) call).a(callback);
		}
		catch (Throwable t)
		{
			// Any throwable is rethrown unchanged, without wrapping or declaring it, including the
			// checked JSONException that putOpt can throw.
			throw sneakyRethrow(t);
		}
	}

	/**
	 * The unchecked cast erases to Throwable, so the original checked exception propagates. The
	 * return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T
	{
		throw (T) t;
	}

	/**
	 * One history entry. link may be null, and then the ripple is disabled and the download button
	 * gets no listener.
	 */
	public static final class HistoryItem implements ItemAdapter.Bindable
	{
		public final String image;
		public final String title;
		public final String link;

		@Override public void bind(@NonNull View view)
		{
			((TextView) view.findViewById(R.id.title)).setText(this.title);
			w imageRequest = s_2.d().e(this.image);
			imageRequest.b(R.drawable.ic_broken_image);
			imageRequest.c = true;
			imageRequest.a();
			imageRequest.c((ImageView) view.findViewById(R.id.image), null);
			MaterialRippleLayout mRippleLayout = view.findViewById(R.id.ripple);

			if ((this.link == null || j8.h_2.m(link)))
			{
				mRippleLayout.setDefaultRippleAlpha(0);
				mRippleLayout.setRippleOverlay(false);
			}
			else
			{
				Button btn = view.findViewById(R.id.download_btn);
				// With id 1, ActionClickListener opens this item's link.
				btn.setOnClickListener(new ActionClickListener(this, 1));
			}
		}

		@Override public boolean equals(Object obj)
		{
			if (this == obj)
				return true;

			if (!(obj instanceof HistoryItem))
				return false;

			HistoryItem it = (HistoryFragment.HistoryItem) obj;

			if (!h6.a_2.c(this.title, it.title))
				return false;

			if (!h6.a_2.c(this.image, it.image))
				return false;

			if (!h6.a_2.c(this.link, it.link))
				return false;

			return true;
		}

		/**
		 * hashCode calls title.hashCode and image.hashCode, so both must be non-null. Only link
		 * may be null. The loader never passes null for title or image, because optString returns
		 * empty strings.
		 */
		@Override public int hashCode()
		{
			int result = 0;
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
