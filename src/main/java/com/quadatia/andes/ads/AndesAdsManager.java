/*
 * Starts the Mobile Ads SDK for the given application. Once the SDK reports that initialization is
 * done, it copies the global request configuration, sets a fixed list of test device IDs on it,
 * and installs it again.
 */
package com.quadatia.andes.ads;

import com.quadatia.andes.app.AndesApplication;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.AppHelper;

public class AndesAdsManager {

    /**
     * Test device IDs given to setTestDeviceIds; the array is turned into a list only inside the
     * initialization callback.
     */
    public static final String[] testDeviceIds = {"1E3DCC457535A58DD504BD8491970EE7", "BF0C17E12A0F66595302F83FAF7C36A8"};

    public final AndesApplication app;

	public AndesAdsManager(AndesApplication app) {
        this.app = app;

        MobileAds.initialize(app, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
                // Builds from the current global configuration through toBuilder, so only the test
                // device list changes and any other settings already set are kept.
                RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
                builder.setTestDeviceIds(AppHelper.toList(testDeviceIds));
                MobileAds.setRequestConfiguration(builder.build());
            }
        });
	}
}
