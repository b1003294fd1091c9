package app.ui;

import android.view.View;

import com.talrinia.uncoverhouston.R;

import images.ImageCallback;

/**
 * The image container's background is removed only after a successful load, so it stays during
 * loading and after failure.
 */
public final class ImageLoadCallback extends ImageCallback.EmptyCallback {

    public final View view;

    public ImageLoadCallback(View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        this.view.findViewById(R.id.image_layout).setBackground(null);
    }

}
