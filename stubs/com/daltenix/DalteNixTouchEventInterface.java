package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public interface DalteNixTouchEventInterface {
    interface OnContentClickListener {
        void onClick(DalteNixContent content);
    }

    interface OnTouchEventListener {
        void onTouchDown(DalteNixContent content);

        void onTouchIn(DalteNixContent content);

        void onTouchOut(DalteNixContent content);

        void onTouchUp(DalteNixContent content);
    }
}
