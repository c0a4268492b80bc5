/*
 * Entry screen that shows a banner ad and preloads a full-screen interstitial ad. Its button shows
 * that ad and opens FolderListActivity. The interstitial is created and its load starts in
 * onCreate, before any click can call showAd. Every callback on the interstitial is registered
 * with an empty body, so no ad event changes what this screen does.
 */
package apps.exaple.myapplication.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import apps.exaple.myapplication.R;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Splash_main extends Activity {

    Button btn_started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_splash_main);
        BannerView bannerView = findViewById(R.id.banner);
        bannerView.loadAd(new BannerAdRequest());
          // Declared final so the click listener below can capture it. The ad unit id comes from
          // the app_next_int_id string resource.
          final Interstitial interstitial_Ad = new Interstitial(this, getString(R.string.app_next_int_id));
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
            }
        });
        interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });
        interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

// get callback on Ad closed
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

            }
        });

// get callback on Ad Error
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {

            }
        });
        // Loading starts here, so the ad can be ready by the time the button is pressed.
        interstitial_Ad.loadAd();

        btn_started=findViewById( R.id.btn_started );
        btn_started.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitial_Ad.showAd();
                // The folder list starts right after showAd without waiting for the ad to close.
                // This activity is not finished, so pressing back from the folder list returns
                // here.
                Intent intent=new Intent( Splash_main.this,FolderListActivity.class );startActivity( intent );
            }
        } );
    }
}
