// Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer holds: an Apache
// HttpClient (httpclient 4.5.14) that sends the given user agent.
package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class AndroidHttpClient {
    /**
     * Gives a plain HttpClient, unlike Android's AndroidHttpClient.
     */
    public static HttpClient newInstance(String userAgent) {
        return HttpClientBuilder.create().setUserAgent(userAgent).build();
    }
}
