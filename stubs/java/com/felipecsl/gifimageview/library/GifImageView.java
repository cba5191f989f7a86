/*
 * Stand-in for the GIF view library (not served): it shows the GIF's first frame, and b() and d()
 * start and stop the animation flag.
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private boolean animating;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** Starts the animation. */
    public void b() {
        animating = true;
    }

    /** Stops the animation. */
    public void d() {
        animating = false;
    }
}
