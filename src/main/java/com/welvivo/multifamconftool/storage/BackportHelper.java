/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.welvivo.multifamconftool.storage;

public final class BackportHelper {}
