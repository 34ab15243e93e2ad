// Stand-in for the unserved thirdparty.ui.events library: keeps the registered event receivers.
package thirdparty.ui.events;

import java.util.LinkedHashSet;
import java.util.Set;

public final class EventHub {

    private static final Set<Object> receivers = new LinkedHashSet<>();

    private EventHub() {
    }

    public static void register(Object receiver) {
        receivers.add(receiver);
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }
}
