/*
 * Fragment that lists news posts: onCreateView inflates fragment_news, and onViewCreated
 * configures its RecyclerView and requests the posts through ContentApi. NewsResponseHandler turns
 * the reply into Post items bound by ItemAdapter, or runs NoPostsCallback to show the empty state.
 * Post holds one entry's title, image address and optional link and binds them into a row view.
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

import app.arcore.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import app.net.interceptors.ContentApi;
import divider.ItemAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import kotlin.text.StringsKt;

public final class NewsFragment extends Fragment {

    /**
     * Keyed view cache, emptied whenever the fragment's view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public NewsFragment() {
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
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relayout of the list container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        NoPostsCallback noPostsCallback = new NoPostsCallback(view);
        // The request is sent with no body; the handler receives this view so it can hide the
        // loading indicator, fill the list or show the empty state.
        ContentApi.INSTANCE.sendRequest(8, new NewsResponseHandler(view, recyclerView, noPostsCallback), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    /**
     * One news row; NewsResponseHandler fills title and image with empty strings when they are
     * absent, but link may be null.
     */
    public static final class Post implements ItemAdapter.Bindable {

        public final String title;

        public final String image;

        public final String link;

        public Post(String title, String image, String link) {
            this.title = title;
            this.image = image;
            this.link = link;
        }

        @Override
        public void bind(View view) {
            ((TextView) view.findViewById(R.id.title)).setText(this.title);
            // Picasso shows ic_broken_image until the image arrives, with no fade-in; no callback
            // is passed, so the row background is left untouched.
            RequestCreator request = Picasso.get().load(this.image);
            request.placeholder(R.drawable.ic_broken_image);
            request.noFade();
            request.fetch();
            request.into((ImageView) view.findViewById(R.id.image), null);
            MaterialRippleLayout ripple = view.findViewById(R.id.ripple);
            String link = this.link;
            // A null or blank link leaves the row without a click handler and hides its ripple.
            // Both are set either way because RecyclerView reuses row views; 51 is the ripple's
            // default alpha.
            if (link == null || StringsKt.isBlank(link)) {
                ripple.setDefaultRippleAlpha(0);
                ripple.setRippleOverlay(false);
                ripple.setOnClickListener(null);
                return;
            }
            ripple.setDefaultRippleAlpha(51);
            ripple.setOnClickListener(new ClickHandler(this, 3));
        }

        /**
         * Combines the fields as ((title * 31) + image) * 31 + link, with a null link counting as
         * 0, matching the fields that equals compares.
         */
        public int hashCode() {
            return ((this.title.hashCode() * 31) + this.image.hashCode()) * 31 + (this.link == null ? 0 : this.link.hashCode());
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Post)) {
                return false;
            }
            Post post = (Post) obj;
            if (!Intrinsics.areEqual(this.title, post.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.image, post.image)) {
                return false;
            }
            // Intrinsics.areEqual treats two null links as equal.
            return Intrinsics.areEqual(this.link, post.link);
        }

        public String toString() {
            // Formats as Post(title=..., image=..., link=...); a null link prints as null.
            StringBuilder builder = new StringBuilder("Post(title=");
            builder.append(this.title);
            builder.append(", image=");
            builder.append(this.image);
            builder.append(", link=");
            builder.append(this.link);
            return builder.append(')').toString();
        }
    }
}
