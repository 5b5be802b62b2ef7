// Stand-in for the ad service's request, written for this project: it only carries the calls
// that the apps make; with no ad network here nothing reads it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
