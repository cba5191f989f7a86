package com.jalrovel.engzcash;

import android.os.Bundle;

import b.b.h.a.m;

public final class Contact_us extends m {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);

    }
}
