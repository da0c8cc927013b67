// Stand-in for the Firebase value listener (firebase-database is not served).
package com.google.firebase.database;

public interface m {
    /** onDataChange */
    void a(a_2 snapshot);

    /** onCancelled */
    void a(b_2 error);
}
