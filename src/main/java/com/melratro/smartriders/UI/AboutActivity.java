/*
 * Inflates activity_about as the whole about screen; the activity keeps no state of its own.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melratro.smartriders.R;

/**
 * About us screen, opened from the drawer.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
