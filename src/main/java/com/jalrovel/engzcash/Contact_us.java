/*
 * Displays the contact screen by inflating its layout when created; it has no state, listeners or
 * other behavior of its own.
 */
package com.jalrovel.engzcash;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public final class Contact_us extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);

    }
}
