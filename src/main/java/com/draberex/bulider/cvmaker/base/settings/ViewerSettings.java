/*
 * Holds the user's choices for how a gesture view behaves, shows them in an options menu as check
 * items and single-choice submenus, and writes them onto a GestureView's Settings. Each item's id
 * is the string resource of its title. Choice items also carry their index in the enum's values()
 * as their order, which onMenuItemSelected uses to map a click back to a field. The host activity
 * saves and restores the @InstanceState fields. The debug-overlay flag is read from and written to
 * GestureDebug instead.
 */
package com.draberex.bulider.cvmaker.base.settings;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.alexvasilkov.android.commons.state.InstanceState;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.internal.GestureDebug;
import com.alexvasilkov.gestures.views.interfaces.GestureView;

import com.draberex.bulider.cvmaker.R;

public class ViewerSettings implements MenuOptions {

    @InstanceState
    private boolean panEnabled = true;

    @InstanceState
    private boolean zoomEnabled = true;

    @InstanceState
    private boolean rotationEnabled = false;

    @InstanceState
    private boolean restrictRotation = false;

    @InstanceState
    private boolean overscrollEnabled = false;

    @InstanceState
    private boolean overzoomEnabled = true;

    @InstanceState
    private boolean fillViewport = true;

    @InstanceState
    private Settings.Fit fitMethod = Settings.Fit.INSIDE;

    @InstanceState
    private Settings.Bounds boundsType = Settings.Bounds.NORMAL;

    /**
     * Stored as raw Android gravity flags rather than as the enum, so populateMenu searches the
     * enum for a matching value. A value that is not in the enum leaves no gravity item checked.
     */
    @InstanceState
    private int gravity = Gravity.CENTER.value;

    @InstanceState
    private boolean slowEnabled = false;

    /**
     * Adds all the settings to the menu.
     */
    public void populateMenu(Menu menu) {
        addCheckItem(menu, panEnabled, R.string.menu_enable_pan);
        addCheckItem(menu, zoomEnabled, R.string.menu_enable_zoom);
        addCheckItem(menu, rotationEnabled, R.string.menu_enable_rotation);
        addCheckItem(menu, restrictRotation, R.string.menu_restrict_rotation);
        addCheckItem(menu, overscrollEnabled, R.string.menu_enable_overscroll);
        addCheckItem(menu, overzoomEnabled, R.string.menu_enable_overzoom);
        addCheckItem(menu, fillViewport, R.string.menu_fill_viewport);
        addChoiceGroup(menu, Settings.Fit.values(), fitMethod, R.string.menu_fit_method);
        addChoiceGroup(menu, Settings.Bounds.values(), boundsType, R.string.menu_bounds_type);
        // Stays null when the stored gravity is not one of the listed values
        Gravity currentGravity = null;
        for (Gravity value : Gravity.values()) {
            if (value.value == gravity) {
                currentGravity = value;
                break;
            }
        }
        addChoiceGroup(menu, Gravity.values(), currentGravity, R.string.menu_gravity);
        addCheckItem(menu, slowEnabled, R.string.menu_enable_slow);
        // The overlay flag lives in GestureDebug, not in these fields, so it is not saved with
        // them.
        addCheckItem(menu, GestureDebug.isDrawDebugOverlay(), R.string.menu_enable_overlay);
    }

    private void addCheckItem(Menu menu, boolean checked, int id) {
        // The string resource id is both the item id and its title, which is how
        // onMenuItemSelected recognises the click.
        MenuItem item = menu.add(0, id, 0, id);
        item.setCheckable(true);
        item.setChecked(checked);
    }

    /**
     * Every item of a group shares the group's id and gets its index in items as its order. The
     * title comes from toString, and == is enough because the callers pass enum constants; a null
     * current checks nothing.
     */
    private <T> void addChoiceGroup(Menu menu, T[] items, T current, int id) {
        SubMenu subMenu = menu.addSubMenu(id);
        // Group 0 is made checkable and exclusive, so the submenu behaves as a single choice.
        subMenu.setGroupCheckable(0, true, true);
        for (int i = 0; i < items.length; i++) {
            MenuItem item = subMenu.add(0, id, i, items[i].toString());
            item.setCheckable(true);
            item.setChecked(items[i] == current);
        }
    }

    /**
     * Applies all the settings to the gesture settings of the given view.
     */
    @Override
    public void applyTo(GestureView view) {
        // view must be a View too, or this cast throws
        // ClassCastException.
        Context context = ((View) view).getContext();
        // Overscroll is 32 dp on both axes when on and none when off; the overzoom factor is 2
        // when on and 1 when off.
        float overscrollDp = overscrollEnabled ? 32f : 0f;
        float overzoomFactor = overzoomEnabled ? 2 : 1;
        Settings controller = view.getController().getSettings();
        controller.setPanEnabled(panEnabled);
        controller.setZoomEnabled(zoomEnabled);
        // Double tap is a zoom gesture, so it follows the zoom switch.
        controller.setDoubleTapEnabled(zoomEnabled);
        controller.setRotationEnabled(rotationEnabled);
        controller.setRestrictRotation(restrictRotation);
        // The distances are in dp, and the context is passed so they can be converted to pixels.
        controller.setOverscrollDistance(context, overscrollDp, overscrollDp);
        controller.setOverzoomFactor(overzoomFactor);
        controller.setFillViewport(fillViewport);
        controller.setFitMethod(fitMethod);
        controller.setBoundsType(boundsType);
        controller.setGravity(gravity);
        // Slow mode stretches animations from 200 ms to 1500 ms.
        controller.setAnimationsDuration(slowEnabled ? 1500L : 200L);
    }

    /**
     * <p>This method is invoked when user clicks on an item.</p>
     * @return true if the item was handled
     */
    public boolean onMenuItemSelected(MenuItem item) {
        // Check items toggle their field, while choice items share their group's id and are told
        // apart by getOrder.
        switch (item.getItemId()) {
            case R.string.menu_enable_pan:
                panEnabled = !panEnabled;
                return true;
            case R.string.menu_enable_zoom:
                zoomEnabled = !zoomEnabled;
                return true;
            case R.string.menu_enable_rotation:
                rotationEnabled = !rotationEnabled;
                return true;
            case R.string.menu_restrict_rotation:
                restrictRotation = !restrictRotation;
                return true;
            case R.string.menu_enable_overscroll:
                overscrollEnabled = !overscrollEnabled;
                return true;
            case R.string.menu_enable_overzoom:
                overzoomEnabled = !overzoomEnabled;
                return true;
            case R.string.menu_fill_viewport:
                fillViewport = !fillViewport;
                return true;
            case R.string.menu_fit_method:
                // The order set in addChoiceGroup is the index into values(), so the third fit
                // item (order 2) selects Settings.Fit.values()[2].
                this.fitMethod = Settings.Fit.values()[item.getOrder()];
                return true;
            case R.string.menu_bounds_type:
                this.boundsType = Settings.Bounds.values()[item.getOrder()];
                return true;
            case R.string.menu_gravity:
                // Only the flag value is kept, matching how gravity is stored.
                this.gravity = Gravity.values()[item.getOrder()].value;
                return true;
            case R.string.menu_enable_slow:
                slowEnabled = !slowEnabled;
                return true;
            case R.string.menu_enable_overlay:
                // This toggles the flag in GestureDebug, not a field of this class.
                GestureDebug.setDrawDebugOverlay(!GestureDebug.isDrawDebugOverlay());
                return true;
        }
        // Returning false lets the activity pass the item to its default handling.
        return false;
    }

    /**
     * Gravity choices shown in the menu. Their declaration order is the menu order, and each wraps
     * the android.view.Gravity flags that are passed to setGravity.
     */
    private enum Gravity {

        CENTER(android.view.Gravity.CENTER),
        TOP(android.view.Gravity.TOP),
        BOTTOM(android.view.Gravity.BOTTOM),
        START(android.view.Gravity.START),
        END(android.view.Gravity.END),
        /**
         * Corner positions combine a vertical and a horizontal flag with bitwise OR.
         */
        TOP_START(android.view.Gravity.TOP | android.view.Gravity.START),
        BOTTOM_END(android.view.Gravity.BOTTOM | android.view.Gravity.END);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }
}
