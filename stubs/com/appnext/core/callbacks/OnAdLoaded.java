// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {
    void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType);
}
