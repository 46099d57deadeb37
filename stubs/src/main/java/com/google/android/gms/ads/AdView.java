// Stand-in for the Google Mobile Ads SDK (an ad service): a banner view that carries its unit id and size and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Measures to the banner's size, in dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(adSize == null ? 0 : Math.round(adSize.getWidth() * density), widthMeasureSpec),
                resolveSize(adSize == null ? 0 : Math.round(adSize.getHeight() * density), heightMeasureSpec));
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner " + adSize + " for unit " + adUnitId + ": no ad service here");
    }
}
