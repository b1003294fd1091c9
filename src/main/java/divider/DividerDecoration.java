/*
 * An item decoration that, in onDraw (beneath the rows), paints a one-pixel rectangle along the
 * bottom edge of each attached child.
 */
package divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Draws a thin line under every row. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public DividerDecoration() {
        // ARGB black with alpha 0x1F (31 of 255), which is about 12% opacity.
        paint.setColor(0x1F000000);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getBottom ignores translation, so a row that is animating gets its line at its
            // laid-out position.
            canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }
}
