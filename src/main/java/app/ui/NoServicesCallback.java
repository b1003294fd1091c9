/*
 * Zero-argument callback that makes the no_services view visible; ProductsFragment hands it to
 * ProductsResponseHandler, which runs it when the products reply fails or has no entries.
 */
package app.ui;

import android.view.View;

import com.talrinia.uncoverhouston.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoServicesCallback extends Lambda implements Function0 {

    public final View view;

    public NoServicesCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.view.findViewById(R.id.no_services).setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }

}
