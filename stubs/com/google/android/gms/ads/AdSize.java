// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain local replacement, no network.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
