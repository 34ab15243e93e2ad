// Stand-in for the unserved android-commons library (com.alexvasilkov): saves each @InstanceState
// field of an object (its class and superclasses) into a Bundle and restores it from there.
package com.alexvasilkov.android.commons.state;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class InstanceStateManager {

    private InstanceStateManager() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(InstanceState.class)) {
                    try {
                        field.setAccessible(true);
                        state.putSerializable(key(field), (Serializable) field.get(target));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(InstanceState.class) && state.containsKey(key(field))) {
                    try {
                        field.setAccessible(true);
                        field.set(target, state.getSerializable(key(field)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }
}
