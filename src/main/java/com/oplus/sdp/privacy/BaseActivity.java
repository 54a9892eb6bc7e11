package com.oplus.sdp.privacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the settings and privacy screens: an AppCompat activity drawn under a transparent
 * status bar.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilKt.setTransparentStatusBar(this);
    }
}
