/*
 * Contract for pushing the chosen viewer settings onto a gesture view.
 */
package com.draberex.bulider.cvmaker.base.settings;

import com.alexvasilkov.gestures.views.interfaces.GestureView;

/**
 * Type returned by getOptions.
 */
public interface MenuOptions {
    void applyTo(GestureView view);
}
