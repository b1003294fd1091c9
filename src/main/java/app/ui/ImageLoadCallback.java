/*
 * Picasso callback that clears the background of the row's image_layout view once its image loads;
 * failures leave it unchanged.
 */
package app.ui;

import android.view.View;

import com.talrinia.uncoverhouston.R;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback extends Callback.EmptyCallback {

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
