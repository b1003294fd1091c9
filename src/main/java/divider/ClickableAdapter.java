/*
 * A RecyclerView touch listener that watches events without consuming them. Each event that lands
 * over a row goes to a GestureDetector, and when the detector reports a finished single tap, the
 * row's adapter position is passed to the subclass's onItemClick.
 */
package divider;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Tells onItemClick the position of the row a single tap lands on. */
public abstract class ClickableAdapter implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;

    public ClickableAdapter(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Returning true here makes detector.onTouchEvent return true for the ACTION_UP
                // that ends a tap, which is what triggers the click below.
                return true;
            }
        });
    }

    public abstract void onItemClick(int index);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Events over empty space never reach the detector.
        if (child != null && detector.onTouchEvent(event)) {
            // For a row that is being removed, getChildAdapterPosition can return
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            onItemClick(recyclerView.getChildAdapterPosition(child));
        }
        // Always false, so the listener never intercepts and rows and scrolling still get every
        // touch.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
