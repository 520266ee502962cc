// Stand-in for the mobile-keys SDK (not served): the listeners registered through its callback objects.
package devicestub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One listener per callback object while it is registered. */
public class Receivers<L> {
    private final Map<Object, L> registered = new ConcurrentHashMap<>();

    public void register(Object callback, L listener) {
        registered.put(callback, listener);
    }

    public void unregister(Object callback) {
        registered.remove(callback);
    }

    /** A copy: listeners may unregister while being called. */
    public List<L> listeners() {
        return new ArrayList<>(registered.values());
    }
}
