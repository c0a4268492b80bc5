// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
// No ad network here: loading or showing an ad reports an error to the OnAdError callback.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.base.util.ContextHolder;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    public static final String NO_ADS = "No Ads";

    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        ContextHolder.setContext(context);
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
        this.onAdOpened = onAdOpened;
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
        this.onAdClicked = onAdClicked;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        reportNoAds();
    }

    public void showAd() {
        reportNoAds();
    }

    private void reportNoAds() {
        if (onAdError != null) {
            onAdError.adError(NO_ADS);
        }
    }
}
