// Stand-in for the Mosambee card terminal SDK (a device SDK no registry serves): the view that
// shows a loading picture; it shows the resource as a still image.
package com.mosambee.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MAnimatedGifView extends ImageView {

    public MAnimatedGifView(Context context) {
        super(context);
    }

    public MAnimatedGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGIFResource(int resId) {
        setImageResource(resId);
    }
}
