/*
 * Wraps one interstitial ad: loadGoogleAds must run first to create and request it, and
 * showInterstitial shows it only when the object exists and reports loaded, otherwise doing
 * nothing.
 */
package com.example.selfiewithsocialmedia.network;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial ad: loadGoogleAds creates it and starts loading, showInterstitial shows it
 * once it has loaded.
 */
public class AdsClass {

    private final Activity activity;
    private InterstitialAd interstitialAd;

    public AdsClass(Activity activity) {
        this.activity = activity;
    }

    public void loadGoogleAds() {
        // Each call replaces the previous ad object.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
