/*
 * Reply handler for the news request: it hides the loading indicator, then either builds Post
 * items from the news array and shows them in the RecyclerView through ItemAdapter, or runs the
 * no-posts callback.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrinia.uncoverhouston.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import divider.ItemAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NewsResponseHandler extends Lambda implements Function1 {

    public final View view;

    public final RecyclerView recyclerView;

    public final Function0<Unit> noPostsCallback;

    @Override
    public final Object invoke(Object obj) {
        JSONArray entries;
        JSONObject response = (JSONObject) obj;
        this.view.findViewById(R.id.loading).setVisibility(View.GONE);
        // A nonzero or missing error, a missing news array or an empty one all lead to the empty
        // state, and the list stays hidden.
        if (response.optInt("error", -1) != 0 || (entries = response.optJSONArray("news")) == null || entries.length() <= 0) {
            this.noPostsCallback.invoke();
        } else {
            ArrayList<NewsFragment.Post> items = new ArrayList<>(entries.length());
            int length = entries.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = entries.optJSONObject(i);
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (entry != null) {
                    String title = entry.optString("title");
                    String image = entry.optString("image");
                    // A missing title or image becomes an empty string, while a missing link stays
                    // null so Post.bind can leave the row unclickable.
                    items.add(new NewsFragment.Post(title, image, entry.optString("link", null)));
                }
            }
            this.recyclerView.setAdapter(new ItemAdapter(items, R.layout.new_item));
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    public NewsResponseHandler(View view, RecyclerView recyclerView, Function0<Unit> noPostsCallback) {
        super(1);
        this.view = view;
        this.recyclerView = recyclerView;
        this.noPostsCallback = noPostsCallback;
    }

}
