/*
 * A click listener that ignores every click, set on scratch and unrecognized banner contents.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface.OnContentClickListener;

public class DefaultContentClickListener implements OnContentClickListener {
    @Override
    public void onClick(DalteNixContent content) {
    }
}
