// Stand-in for the unserved thirdparty.ui.commons.core.state library: saves each @SavedState field
// of an object (its class and superclasses) into a Bundle and restores it from there.
package thirdparty.ui.commons.core.state;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class StateSaver {

    private StateSaver() {
    }

    public static void save(Object target, Bundle state) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(SavedState.class)) {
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

    public static void restore(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(SavedState.class) && state.containsKey(key(field))) {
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
