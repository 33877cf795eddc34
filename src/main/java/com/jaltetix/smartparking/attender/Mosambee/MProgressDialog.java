/*
 * Translucent, title-less dialog that shows a message beside a loading image. The constructor
 * stores the message, and onCreate inflates the layout, blocks cancelling and writes the message.
 * setLoadingImage then picks either an endlessly spinning static image or an animated GIF view.
 * Because it looks up views in the content, it must be called after the dialog has been created,
 * for example after show().
 */
package com.jaltetix.smartparking.attender.Mosambee;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetix.smartparking.attender.R;
import com.mosambee.lib.MAnimatedGifView;

/*
 * Translucent, non-cancelable dialog that shows a message together with a loading image.
 * Call setLoadingImage() after show() to pick a rotating static image or the animated GIF.
 */

public class MProgressDialog extends Dialog {

    /**
     * One full 360-degree turn lasts 8000 ms; with the linear interpolator the speed stays
     * constant.
     */
    private final long PROGRESS_DURATION = 8000;
    private MAnimatedGifView picView;
    private ImageView staticPicView;
    private TextView messageView;
    private String message;


    public MProgressDialog(Context context, String message) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.message = message;
        // The window feature has to be requested before content is set, so it is done here, ahead
        // of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        // Back presses and outside touches don't dismiss the dialog; the caller must dismiss it.
        setCancelable(false);
        initialize();
    }

    private void initialize() {

        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
    }

    public void setLoadingImage(boolean isStaticImage) {
        if (isStaticImage) {
            staticPicView = (ImageView) findViewById(R.id.pic_view_static);
            messageView = (TextView) findViewById(R.id.message);
            messageView.setText(message);

            //Setup animations
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(PROGRESS_DURATION);

            //Start animating the image
            staticPicView.startAnimation(rotate);
        } else {
            picView = (MAnimatedGifView) findViewById(R.id.pic_view);
            picView.setGIFResource(R.drawable.logo);
            // Only the GIF branch makes its view visible; the static branch relies on the
            // visibility set in the layout.
            picView.setVisibility(View.VISIBLE);
        }

    }

}
