/*
 * Kotlin one-argument function that receives the parsed history reply and always hides the loading
 * view. When error is 0 and history is a non-empty array, it turns each object entry into a
 * HistoryItem, shows the list through ItemAdapter and returns. Otherwise it runs onEmpty.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrinia.uncoverhouston.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import divider.ItemAdapter;

public final class HistoryLoadCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
{
	public final View rootView;

	public final RecyclerView recyclerView;

	public final kotlin.jvm.functions.Function0<kotlin.Unit> onEmpty;

	public HistoryLoadCallback(View rootView, RecyclerView recyclerView, kotlin.jvm.functions.Function0<kotlin.Unit> onEmpty)
	{
		super(1);
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.onEmpty = onEmpty;
	}

	@Override public Object invoke(Object o)
	{
		JSONObject response = (JSONObject) o;
		View loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);

		// A missing error key reads as -1, so it counts as a failure like any other non-zero code.
		if (response.optInt("error", -1) == 0)
		{
			JSONArray historyData = response.optJSONArray("history");

			if (!(historyData == null || historyData.length() <= 0))
			{
				ArrayList items = new ArrayList(historyData.length());
				int position = 0;
				final int count = historyData.length();

				while (position < count)
				{
					int index = position++;
					// Entries that aren't JSON objects are skipped; if every entry is skipped, the
					// list is shown empty and onEmpty is not run.
					JSONObject content = historyData.optJSONObject(index);

					if (content != null)
					{
						String title = content.optString("name");
						String image = content.optString("image");
						// A missing name or image becomes "" and a missing link becomes null,
						// which HistoryItem.bind treats as having no link.
						String link = content.optString("link", null);
						items.add(new HistoryFragment.HistoryItem(title, image, link));
					}
				}

				ItemAdapter adapter = new ItemAdapter(items, R.layout.history_item);
				recyclerView.setAdapter(adapter);
				recyclerView.setVisibility(View.VISIBLE);
				return kotlin.Unit.INSTANCE;
			}
		}

		onEmpty.invoke();
		return kotlin.Unit.INSTANCE;
	}
}
