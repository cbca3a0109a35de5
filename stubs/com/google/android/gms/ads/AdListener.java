/*
 * Stand-in for the ad service's AdListener: only the member the app overrides. The stand-in
 * serves no ad, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
