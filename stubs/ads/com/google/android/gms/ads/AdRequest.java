/*
 * Stand-in for AdMob's ad request, which is not served here: an empty request from its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            // Always an empty request, unlike AdMob's builder, whose request carries the targeting
            // and extras set on it.
            return new AdRequest();
        }
    }
}
