package com.welvivo.multifamconftool;

/**
 * The build's constants (a Gradle build generates this class).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welvivo.multifamconftool";
    public static final String VERSION_NAME = "2.8.0";
}
