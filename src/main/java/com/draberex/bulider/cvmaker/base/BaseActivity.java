package com.draberex.bulider.cvmaker.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring right after super.onCreate brings annotated fields back before subclass code
        // that runs after its own super call.
        thirdparty.ui.commons.core.state.StateSaver.restore(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thirdparty.ui.events.EventHub.unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registration comes after the subclass onCreate has finished, and the unregister call in
        // onDestroy pairs with it.
        thirdparty.ui.events.EventHub.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Fields are written into outState before super saves the bundle.
        thirdparty.ui.commons.core.state.StateSaver.save(this, outState);
        super.onSaveInstanceState(outState);
    }
}
