/*
 * Stand-in for the ad service's MobileAds: only the member the app calls. It serves no ad, so
 * there is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
