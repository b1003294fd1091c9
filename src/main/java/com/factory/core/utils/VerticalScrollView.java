/*
 * A ScrollView that can be frozen by setting locked: while it is true, both touch hooks return
 * false without reaching super, so the view neither scrolls nor takes gestures away from its
 * children.
 */
package com.factory.core.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that ignores touches while locked. */
public class VerticalScrollView extends ScrollView {
    public boolean locked;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so a locked view never passes the event to ScrollView at all.
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }
}
