/*
 * Base activity whose options menu is built from one ViewerSettings object. A menu click that the
 * settings handle updates them, rebuilds the menu so the check marks follow, and then calls the
 * subclass's onSettingsChanged. The settings' own saved fields travel in the same bundle as the
 * activity's.
 */
package com.draberex.bulider.cvmaker.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alexvasilkov.android.commons.state.InstanceStateManager;

import com.draberex.bulider.cvmaker.base.settings.MenuOptions;
import com.draberex.bulider.cvmaker.base.settings.ViewerSettings;

public abstract class BaseMenuActivity extends BaseActivity {

    private final ViewerSettings options = new ViewerSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // options is a separate object, so its @InstanceState fields need their own restore besides
        // the activity's.
        InstanceStateManager.restoreInstanceState(options, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (options.onMenuItemSelected(item)) {
            getDelegate().invalidateOptionsMenu();
            onSettingsChanged();
            return true;
        }
        // Items options did not handle, such as up/home, get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        InstanceStateManager.saveInstanceState(options, outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called after each click the settings handled, once the menu has been invalidated, so the
     * subclass can reapply getOptions() to its views.
     */
    protected abstract void onSettingsChanged();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        options.populateMenu(menu);
        return true;
    }

    /**
     * Returned as MenuOptions, so callers can apply the settings but cannot reach the menu
     * methods.
     */
    public MenuOptions getOptions() {
        return options;
    }
}
