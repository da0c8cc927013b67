// Stand-in for a Firebase database error (firebase-database is not served).
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    DatabaseError(String message) { this.message = message; }

    /**
     * Lacks getMessage and getCode.
     */
    public String toString() { return message; }
}
