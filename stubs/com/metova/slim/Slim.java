// Stands in for Slim (com.metova:slim, not served): inflates a class's @Layout and fills its
// @Extra fields from a Bundle and its @Callback fields from the host activity, by reflection.
package com.metova.slim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.metova.slim.annotation.Callback;
import com.metova.slim.annotation.Extra;
import com.metova.slim.annotation.Layout;

import java.lang.reflect.Field;

public final class Slim {
    private Slim() {
    }

    /** The target's @Layout inflated without a parent, or null when its class has none. */
    public static View createLayout(Context context, Object target) {
        Layout layout = target.getClass().getAnnotation(Layout.class);
        return layout == null ? null : LayoutInflater.from(context).inflate(layout.value(), null);
    }

    /** Throws when a non-optional extra is missing; a missing optional one leaves its field as is. */
    public static void injectExtras(Bundle extras, Object target) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                if (extra == null) {
                    continue;
                }
                if (extras != null && extras.containsKey(extra.value())) {
                    set(field, target, extras.get(extra.value()));
                } else if (!extra.optional()) {
                    throw new IllegalStateException("Missing required extra " + extra.value() + " for " + c.getName());
                }
            }
        }
    }

    /** Sets each @Callback field of the fragment to its activity when the activity is of the field's type. */
    public static void injectCallbacks(Fragment target) {
        Object host = target.getActivity();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Callback.class) && field.getType().isInstance(host)) {
                    set(field, target, host);
                }
            }
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
