/*
 * Reply handler for the products request: it hides the loading indicator, then either builds
 * Product items from the products array, sorts them by position and shows them through
 * ItemAdapter, or runs the no-services callback.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrinia.uncoverhouston.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import divider.ItemAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProductsResponseHandler extends Lambda implements Function1 {

    public final View view;

    public final RecyclerView recyclerView;

    public final Function0<Unit> noServicesCallback;

    public ProductsResponseHandler(View view, RecyclerView recyclerView, Function0<Unit> noServicesCallback) {
        super(1);
        this.view = view;
        this.recyclerView = recyclerView;
        this.noServicesCallback = noServicesCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONArray entries;
        JSONObject response = (JSONObject) obj;
        this.view.findViewById(R.id.loading).setVisibility(View.GONE);
        // A nonzero or missing error, or a missing or empty products array, shows the empty state
        // and leaves the list hidden.
        if (response.optInt("error", -1) != 0 || (entries = response.optJSONArray("products")) == null || entries.length() <= 0) {
            noServicesCallback.invoke();
        } else {
            ArrayList<ProductsFragment.Product> items = new ArrayList<>(entries.length());
            int length = entries.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    String title = entry.optString("title");
                    String image = entry.optString("image");
                    // The server's url field becomes the product link; description and url stay
                    // null when absent, and a missing position becomes -1 so that product sorts
                    // first.
                    items.add(new ProductsFragment.Product(title, image, entry.optString("description", null), entry.optString("url", null), entry.optInt("position", -1)));
                }
            }
            if (items.size() > 1) {
                // Collections.sort is stable, so products with equal positions keep their order
                // from the reply; a single item needs no sort.
                Collections.sort(items);
            }
            recyclerView.setAdapter(new ItemAdapter(items, R.layout.product_item));
            recyclerView.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

}
