/*
 * Holds an email and password pair that cannot change after construction. The two getters return
 * exactly what the constructor was given.
 */
package com.welvivo.multifamconftool.model;

/**
 * A user's sign-in details.
 */
public class User {
    private final String email;
    private final String password;

    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
