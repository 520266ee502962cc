/*
 * Lists the lock generations and looks one up by its exact constant name.
 */
package com.welvivo.multifamconftool.model;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum LockGeneration {
    GEN_1, GEN_2;
    private static final Map<String, LockGeneration> ENUM_MAP;

    static {
        Map<String, LockGeneration> map = new ConcurrentHashMap<>();
        for (LockGeneration instance : LockGeneration.values()) {
            map.put(instance.name(), instance);
        }
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Returns null for an unknown or differently cased name; the backing ConcurrentHashMap rejects
     * null keys, so get(null) throws NullPointerException.
     */
    public static LockGeneration get(String name){
        return ENUM_MAP.get(name);
    }
}
