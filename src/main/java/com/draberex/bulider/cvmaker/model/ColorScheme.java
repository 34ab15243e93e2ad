package com.draberex.bulider.cvmaker.model;

/**
 * One colour scheme of the preview palette, five colours in the order the schemes are built:
 * section title text, section title background, accent (education cells), body text and page
 * background.
 */
public class ColorScheme {
    private final int titleTextColor;
    private final int titleBackgroundColor;
    private final int accentColor;
    private final int textColor;
    private final int backgroundColor;

    public ColorScheme(int titleTextColor, int titleBackgroundColor, int accentColor, int textColor, int backgroundColor) {
        this.titleTextColor = titleTextColor;
        this.titleBackgroundColor = titleBackgroundColor;
        this.accentColor = accentColor;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
