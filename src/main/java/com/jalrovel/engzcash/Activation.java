/*
 * Displays the activation screen by inflating its layout when created; it holds no state or other
 * logic.
 */
package com.jalrovel.engzcash;

import android.app.Activity;
import android.os.Bundle;

public final class Activation extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activation);

    }
}
