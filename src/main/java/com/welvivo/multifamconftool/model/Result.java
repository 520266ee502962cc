/*
 * Pairs an optional resource with an optional exception, so one return value can carry success,
 * failure or both; nothing here checks which combination a caller built.
 */
package com.welvivo.multifamconftool.model;

public class Result<T> {

    private T resource;
    private Exception error;

    public Result(T resource) {
        this.resource = resource;
    }

    public Result(Exception e) {
        this.error = e;
    }

    public Result(T resource, Exception e) {
        this.resource = resource;
        this.error = e;
    }

    public T getResource() {
        return resource;
    }

    public Exception getError() {
        return error;
    }
}
