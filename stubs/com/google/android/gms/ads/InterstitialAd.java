// Stand-in for Google's Mobile Ads SDK, which no registry here serves. A load fetches nothing and
// ends on the main thread a moment later; a shown ad has nothing to display and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = InterstitialAd.class.getSimpleName();
    private static final long LOAD_DELAY_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener = new AdListener();
    private String mAdUnitId;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mLoaded = true;
                mAdListener.onAdLoaded();
            }
        }, LOAD_DELAY_MS);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        Log.d(TAG, "Interstitial shown: " + mAdUnitId);
        mLoaded = false;
        mAdListener.onAdClosed();
    }
}
