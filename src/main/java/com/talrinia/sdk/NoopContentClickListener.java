/*
 * A click listener that ignores every click, given to the hidden pressed-image copy of sorter
 * buttons.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface.OnContentClickListener;

public class NoopContentClickListener implements OnContentClickListener {
    @Override
    public void onClick(final DalteNixContent content) {

    }
}
