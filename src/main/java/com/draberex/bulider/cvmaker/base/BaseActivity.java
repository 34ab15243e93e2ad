/*
 * Base activity that restores fields marked for instance state from the saved bundle in onCreate
 * and saves them in onSaveInstanceState. It also keeps the activity registered with the Events bus
 * from onPostCreate until onDestroy.
 */
package com.draberex.bulider.cvmaker.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alexvasilkov.android.commons.state.InstanceStateManager;
import com.alexvasilkov.events.Events;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstanceStateManager.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Events.unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registration waits until every onCreate, including a subclass's, has finished.
        Events.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        InstanceStateManager.saveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
