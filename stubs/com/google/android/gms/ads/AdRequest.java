// Stand-in for the AdMob ad request (an ad service, so no real one is used): it carries nothing,
// as no ad service is asked.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The device id is ignored.
         */
        public Builder addTestDevice(String deviceId) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
