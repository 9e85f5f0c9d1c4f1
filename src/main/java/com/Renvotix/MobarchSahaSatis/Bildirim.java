/*
 * Sets the bildirim layout, then calls finishFromChild, whose default Activity implementation
 * calls finish, so the screen closes at once.
 */
package com.Renvotix.MobarchSahaSatis;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Bildirim extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bildirim);
        finishFromChild(getParent());
    }
}
