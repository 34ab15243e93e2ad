package com.draberex.bulider.cvmaker.base.settings;

/**
 * Type returned by getOptions. It declares no methods, so callers must cast to use ViewerSettings.
 */
public interface MenuOptions {
}
