// Stand-in for Facebook Audience Network (com.facebook.ads.AdSettings): plain, test devices are noted and unused.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
