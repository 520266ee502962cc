/*
 * User property names; setting EMAIL also makes FirebaseAnalyticsWrapper set the user id.
 */
package com.welvivo.multifamconftool.support;

public interface SupportUserProperties {
    String EMAIL = "email";
    String ENVIRONMENT = "environment";
}
