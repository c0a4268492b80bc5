// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
// No ad network here: a banner shows no ad.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.appnext.base.util.ContextHolder;

public class BannerView extends View {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextHolder.setContext(context);
    }

    public void loadAd(BannerAdRequest request) {
    }
}
