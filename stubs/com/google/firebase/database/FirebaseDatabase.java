// Stand-in for the Firebase Realtime Database client (firebase-database is not served): the whole
// database is the JSON file named by the system property "firebase.database".
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() { return instance; }

    /**
     * Returns a Query, not a DatabaseReference.
     */
    public Query getReference(String path) { return new Query(path, null, null); }
}
