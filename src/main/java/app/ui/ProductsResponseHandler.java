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

/**
 * Builds the product list from the response, sorted by position.
 */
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
        JSONArray optJSONArray;
        JSONObject jSONObject = (JSONObject) obj;
        this.view.findViewById(R.id.loading).setVisibility(8);
        // A non-zero or missing error, an absent "products" array, or an empty one all go to the
        // no-services view.
        if (jSONObject.optInt("error", -1) != 0 || (optJSONArray = jSONObject.optJSONArray("products")) == null || optJSONArray.length() <= 0) {
            noServicesCallback.invoke();
        } else {
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("title");
                    String optString2 = optJSONObject.optString("image");
                    // Description and url are null when absent. Position defaults to -1, which
                    // sorts to the front.
                    arrayList.add(new ProductsFragment.Product(optString, optString2, optJSONObject.optString("description", null), optJSONObject.optString("url", null), optJSONObject.optInt("position", -1)));
                }
            }
            // Lists of 0 or 1 items need no sort. Collections.sort is stable, so equal positions
            // keep response order.
            if (arrayList.size() > 1) {
                Collections.sort(arrayList);
            }
            recyclerView.setAdapter(new ItemAdapter(arrayList, R.layout.product_item));
            recyclerView.setVisibility(0);
        }
        return Unit.INSTANCE;
    }

}
