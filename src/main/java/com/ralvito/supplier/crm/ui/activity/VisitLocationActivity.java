/*
 * Sets layout b9 as the screen's content when the activity is created, and adds no state or input
 * handling of its own.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvito.supplier.crm.R;

/**
 * 拜访地址定位
 */
public final class VisitLocationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b9);

    }
}
