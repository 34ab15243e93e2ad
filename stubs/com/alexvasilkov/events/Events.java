// Stand-in for the unserved events library (com.alexvasilkov): keeps the registered event receivers.
package com.alexvasilkov.events;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Events {

    private static final Set<Object> receivers = new LinkedHashSet<>();

    private Events() {
    }

    public static void register(Object receiver) {
        receivers.add(receiver);
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }
}
