// Stands in for Icepick (frankiesardo/icepick, not served): saves and restores a target's state
// through the helper class "<class>$$Icepick" written for its class or nearest superclass.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        injector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injector(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector == null) {
            try {
                injector = (Injector.Object<Object>) Class.forName(cls.getName() + "$$Icepick")
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> parent = cls.getSuperclass();
                // Framework classes have no helpers: the base injector saves nothing.
                injector = parent == null || parent.getName().startsWith("android")
                        ? new Injector.Object<>() : injector(parent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
