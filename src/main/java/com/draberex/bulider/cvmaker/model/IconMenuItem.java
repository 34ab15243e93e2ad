package com.draberex.bulider.cvmaker.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the saved-PDF overflow menu: an icon and a title.
 */
public class IconMenuItem {

    private final Drawable icon;
    private final String title;

    public IconMenuItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
