// Stand-in for the Firebase Realtime Database client (firebase-database is not served): the whole
// database is the JSON file named by the system property "firebase.database".
package com.google.firebase.database;

public final class f {
    private static final f instance = new f();

    /** getInstance */
    public static f a() { return instance; }

    /** getReference */
    public Query a(String path) { return new Query(path, null, null); }
}
