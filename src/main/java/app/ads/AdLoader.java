/*
 * Builds a banner AdView for one ad unit and size, adds it hidden to a container in the activity
 * and starts loading it. The view appears only after an ad loads, and a scale animation follows
 * two seconds later. AdBanner posts this runnable to the main handler, so run executes on the main
 * thread, where the views are created.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quadatia.andes.ads.AndesAdsManager;
import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdLoader implements Runnable {


    public final AndesAdsManager manager;

    public final Activity activity;
    public final String unitId;
    public final AdSize size;

    public final int containerId;


    public AdLoader(AndesAdsManager manager, Activity activity, String unitId, AdSize size, int containerId) {
        this.manager = manager;

        this.activity = activity;
        this.unitId = unitId;
        this.size = size;
        this.containerId = containerId;
    }

    @Override
    public void run() {

        // Create an AdView and put it into your layout
        final AdView adView = new AdView(activity);
        // The view stays GONE so an empty or failed slot takes no layout space; only onAdLoaded
        // makes it visible.
        adView.setVisibility(View.GONE);
        adView.setAdUnitId(unitId);
        adView.setAdSize(size);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                manager.app.atom.eventLogger.track("ads.clicked");
            }


            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);

                manager.app.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndesAnimationCommon.animateScale(adView);
                    }
                }, 2_000L);

                manager.app.atom.eventLogger.track("ads.loaded");


            }
        });

        // containerId must name a ViewGroup in the activity's current layout. The view is added
        // before loadAd, so it is already attached when the listener shows it.
        ViewGroup container = activity.findViewById(containerId);
        container.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
