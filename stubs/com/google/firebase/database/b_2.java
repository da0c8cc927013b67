// Stand-in for a Firebase database error (firebase-database is not served).
package com.google.firebase.database;

public final class b_2 {
    private final String message;

    b_2(String message) { this.message = message; }

    public String toString() { return message; }
}
