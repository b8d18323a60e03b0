/*
 * Sets up an activity's remove-ads button and banner ad area, but only for users who are not
 * paying and have ads enabled. In that case it shows the button and wires it to the remove-ads
 * subscription purchase. It then posts the button animation and an AdLoader for the banner
 * container to the main handler, so both run after the current main-thread work. Otherwise the
 * button is only looked up.
 */
package app.ui.banner;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.quadatia.andes.ads.AndesAdsManager;
import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.Product;
import com.google.android.gms.ads.AdSize;

import app.ads.AdLoader;

public class AdBanner {

    public static final AdSize bannerSize = AdSize.SMART_BANNER;


    @NonNull public final AndesApplication application;

    public Button button;


    public AdBanner(@NonNull final Activity activity, int buttonId, int bannerId, @NonNull String adUnitId) {
        // The application object must be an AndesApplication, or this cast throws.
        this.application = (AndesApplication) activity.getApplicationContext();
        this.button = activity.findViewById(buttonId);


        if (!application.isPaying() && application.isAds()) {

            button.setVisibility(View.VISIBLE);
            button.setText(application.stringGen.removeAds);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    application.billing.purchase(activity, Product.SUB_REMOVEADS);
                }
            });

            application.mainHandler.post(new BannerAnimator(this));

            AndesAdsManager ads = application.ads;
            ads.app.mainHandler.post(new AdLoader(ads, activity, adUnitId, bannerSize, bannerId));
        }
    }

}
