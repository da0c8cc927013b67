// Stand-in for the AdMob ad request (play-services-ads is not served): it only carries the test
// devices it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) { this.testDevices = testDevices; }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        /** addTestDevice */
        public Builder b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** build */
        public AdRequest a() { return new AdRequest(testDevices); }
    }
}
