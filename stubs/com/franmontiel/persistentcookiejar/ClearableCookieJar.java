// Stand-in for PersistentCookieJar's cookie jar type (not served).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * Lacks clear and clearSession.
 */
public interface ClearableCookieJar extends CookieJar {
}
