// Stand-in for the AdMob ad request (play-services-ads is not served): it carries nothing, as no
// ad service is asked.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** addTestDevice */
        public Builder b(String deviceId) { return this; }

        /** build */
        public AdRequest a() { return new AdRequest(); }
    }
}
