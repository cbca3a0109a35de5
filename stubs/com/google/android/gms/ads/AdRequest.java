/*
 * Stand-in for the ad service's AdRequest: only the members the app calls. A request carries
 * nothing, since no ad is served.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
