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

/**
 * Fills the news list from the response, or shows the empty view.
 */
public final class NewsResponseHandler extends Lambda implements Function1 {

    public final View view;

    public final RecyclerView recyclerView;

    public final Function0<Unit> noPostsCallback;

    @Override
    public final Object invoke(Object obj) {
        JSONArray optJSONArray;
        JSONObject jSONObject = (JSONObject) obj;
        // The loading indicator is hidden (GONE) whatever the outcome.
        this.view.findViewById(R.id.loading).setVisibility(8);
        // A non-zero or missing error, an absent "news" array, or an empty one all go to the
        // no-posts view.
        if (jSONObject.optInt("error", -1) != 0 || (optJSONArray = jSONObject.optJSONArray("news")) == null || optJSONArray.length() <= 0) {
            this.noPostsCallback.invoke();
        } else {
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Entries that are not objects are skipped. If all are skipped, an empty list is
                // shown instead of the no-posts view.
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("title");
                    String optString2 = optJSONObject.optString("image");
                    // Title and image become "" when absent, while link stays null so bind can
                    // skip it.
                    arrayList.add(new NewsFragment.Post(optString, optString2, optJSONObject.optString("link", null)));
                }
            }
            this.recyclerView.setAdapter(new ItemAdapter(arrayList, R.layout.new_item));
            this.recyclerView.setVisibility(0);
        }
        return Unit.INSTANCE;
    }

    public NewsResponseHandler(View view, RecyclerView recyclerView, Function0<Unit> function0) {
        super(1);
        this.view = view;
        this.recyclerView = recyclerView;
        this.noPostsCallback = function0;
    }

}
