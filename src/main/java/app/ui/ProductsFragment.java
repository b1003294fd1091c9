/*
 * Fragment that lists products: onCreateView inflates fragment_products, and onViewCreated
 * configures the RecyclerView and requests the products through ContentApi.
 * ProductsResponseHandler converts the reply into Product items, sorts them by position and hands
 * them to ItemAdapter, or runs NoServicesCallback when there is nothing to show. Each Product
 * binds its title, optional description, image and optional link into a row, and its image
 * callback clears the row background once the image has loaded.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.talrinia.uncoverhouston.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.net.interceptors.ContentApi;
import divider.ItemAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import kotlin.text.StringsKt;

public final class ProductsFragment extends Fragment {

    /**
     * Keyed view cache, cleared in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ProductsFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setNestedScrollingEnabled(true);
        // Declares that adapter changes do not resize the RecyclerView itself, which lets it skip
        // relaying out the list container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        NoServicesCallback noServicesCallback = new NoServicesCallback(view);
        // No request body is sent; the handler gets the root view so it can reach the loading and
        // empty-state views.
        ContentApi.INSTANCE.sendRequest(9, new ProductsResponseHandler(view, recyclerView, noServicesCallback), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_products, container, false);
    }

    /**
     * One product row; position orders the rows, with -1 standing for a position missing from the
     * reply, and description and link may be null.
     */
    public static final class Product implements ItemAdapter.Bindable, Comparable<Product> {

        public final String title;

        public final String image;

        public final String description;

        public final String link;

        public final int position;

        public Product(String title, String image, String description, String link, int position) {
            this.title = title;
            this.image = image;
            this.description = description;
            this.link = link;
            this.position = position;
        }

        @Override // java.lang.Comparable
        public int compareTo(Product product) {
            // A negative position always compares as smaller. For example, positions 3, -1, 1 sort
            // as -1, 1, 3; two negative positions compare as equal.
            if (this.position < 0) {
                return product.position < 0 ? 0 : -1;
            }
            // When this side's position is non-negative, a negative other position yields 1 here,
            // so the ordering holds in both directions: 2 against -1 gives 1, and -1 against 2
            // gives -1.
            return Intrinsics.compare(this.position, product.position);
        }

        @Override
        public void bind(View view) {
            ((TextView) view.findViewById(R.id.title)).setText(this.title);
            TextView descriptionView = view.findViewById(R.id.description);
            String description = this.description;
            // Visibility is set in both branches because rows are reused, so a blank description
            // never leaves a previous row's text showing.
            if (description == null || StringsKt.isBlank(description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(this.description);
            }
            RequestCreator request = Picasso.get().load(this.image);
            request.placeholder(R.drawable.ic_broken_image);
            request.noFade();
            request.fetch();
            // ImageLoadCallback clears the row's image_layout background once the picture has
            // loaded.
            request.into((ImageView) view.findViewById(R.id.image), new ImageLoadCallback(view));
            MaterialRippleLayout ripple = view.findViewById(R.id.ripple);
            View linkView = view.findViewById(R.id.link);
            String link = this.link;
            // A null or blank link means no ripple, no click handler, and a hidden link indicator.
            // A linked row gets back the ripple's default alpha, 51, since rows are reused.
            if (link == null || StringsKt.isBlank(link)) {
                ripple.setDefaultRippleAlpha(0);
                ripple.setRippleOverlay(false);
                ripple.setOnClickListener(null);
                linkView.setVisibility(View.GONE);
                return;
            }
            ripple.setDefaultRippleAlpha(51);
            ripple.setOnClickListener(new ActionClickListener(this, 2));
            linkView.setVisibility(View.VISIBLE);
        }

        /**
         * Folds title, image, description and link with factor 31, each null field counting as 0,
         * then adds the position unscaled: position 4 adds 4 to the folded value times 31.
         */
        public int hashCode() {
            int linkHash = 0;
            int hash = (((this.title.hashCode() * 31) + this.image.hashCode()) * 31) + (this.description == null ? 0 : this.description.hashCode());
            if (this.link != null) {
                linkHash = this.link.hashCode();
            }
            return Integer.hashCode(this.position) + ((hash * 31) + linkHash) * 31;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Product)) {
                return false;
            }
            Product product = (Product) obj;
            if (!Intrinsics.areEqual(this.title, product.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.image, product.image)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.description, product.description)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.link, product.link)) {
                return false;
            }
            // Unlike compareTo, equals compares every field, so two rows with the same position
            // but different titles are unequal.
            return this.position == product.position;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("Product(title=");
            builder.append(this.title);
            builder.append(", image=");
            builder.append(this.image);
            builder.append(", description=");
            builder.append(this.description);
            builder.append(", link=");
            builder.append(this.link);
            builder.append(", position=");
            // Formats as Product(title=..., image=..., description=..., link=..., position=N).
            return builder.append(this.position).append(')').toString();
        }
    }
}
