/*
 * Drives the app's ad and billing paths under Robolectric: each test takes the application, sets
 * its stored state or swaps its billing manager, then builds MainActivity and drains the main
 * looper before reading views. With the install time three days back the remove-ads button and an
 * AdView slot appear, and with one day back neither does. The purchase test feeds Purchase objects
 * straight into the billing callbacks and waits for a donation to land in analytics storage. The
 * last test checks the unpaid defaults and the enum lookups, where unknown keys give null.
 */
package com.brameza.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;
import com.google.android.gms.ads.AdView;
import com.quadatia.andes.billing.AndesBillingManager;
import com.quadatia.andes.billing.Product;
import com.quadatia.andes.billing.common.AndesBillingResponseCode;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.billing.common.AndesSkuType;
import com.quadatia.epic.atom.dto.AnalyticsEventDonate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {

  static final long DAY = TimeUnit.DAYS.toMillis(1);
  /**
   * Response code 0 is Play Billing's OK code; the callbacks below receive it as a successful
   * result.
   */
  static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

  @Test
  public void afterTwoDaysTheRemoveAdsButtonAndTheBannerShow() {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    app.storageGen.installedTs(System.currentTimeMillis() - 3 * DAY);
    List<Product> bought = new ArrayList<>();
    // The manager is replaced before the activity is built, so the button click later on reaches
    // this override, which only records the product.
    app.billing = new AndesBillingManager(app, app.products) {
      @Override public void purchase(Activity activity, Product product) {
        bought.add(product);
      }
    };
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs the posted main-thread work so the view states read below are the settled ones.
    shadowOf(Looper.getMainLooper()).idle();

    Button button = activity.findViewById(R.id.donate);
    assertEquals(View.VISIBLE, button.getVisibility());
    assertEquals("remove ads", button.getText().toString());
    ViewGroup ads = activity.findViewById(R.id.ads);
    assertEquals(1, ads.getChildCount());
    assertTrue(ads.getChildAt(0) instanceof AdView);
    // The banner is already added to the container but stays GONE at this point.
    assertEquals(View.GONE, ads.getChildAt(0).getVisibility());
    button.performClick();
    // Exactly one purchase request, for the remove-ads subscription.
    assertEquals(Collections.singletonList(Product.SUB_REMOVEADS), bought);
  }

  @Test
  public void beforeTwoDaysNothingShows() {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // One day back instead of three: the button stays GONE and no ad view is added.
    app.storageGen.installedTs(System.currentTimeMillis() - DAY);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, activity.findViewById(R.id.donate).getVisibility());
    assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ads)).getChildCount());
  }

  @Test
  public void aConsumedInAppPurchaseIsRecordedAsADonation() throws Exception {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // A purchase for a SKU that Product does not know, consumed first, so the single donation
    // expected below shows unknown SKUs are not recorded.
    Purchase unknown = purchase("some.other.sku", "t0");
    app.billing.onPurchasesUpdated(OK, Collections.singletonList(unknown));
    app.billing.onConsumeResponse(OK, "t0");
    Purchase purchase = purchase("big.thank.you", "t1");
    app.billing.onPurchasesUpdated(OK, Collections.singletonList(purchase));
    app.billing.onConsumeResponse(OK, "t1");

    // Donation storage is written off the test thread, so the test polls until both the flag and
    // exactly one stored donation appear.
    Waits.until(() -> app.storageGen.donated() && app.atom.eventLogger.atomStorage.donates().size() == 1);
    AnalyticsEventDonate donate = app.atom.eventLogger.atomStorage.donates().iterator().next();
    assertEquals("big.thank.you", donate.sku);
    // The helper builds the order id as "GPA." plus the token, so token t1 gives GPA.t1.
    assertEquals("GPA.t1", donate.orderId);
    assertEquals("t1", donate.purchaseToken);
    assertEquals(purchase.getOriginalJson(), donate.originalJson);
    assertEquals(app.storageGen.deviceId(), donate.deviceId);
  }

  @Test
  public void unpaidAnswersAndValueLookups() {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    assertFalse(app.isPaying());
    assertFalse(app.billing.inappAllowed());
    assertFalse(app.billing.isProductInState(Product.SUB_REMOVEADS, AndesPurchaseState.Purchased));

    assertSame(Product.BTY, Product.get("big.thank.you"));
    assertNull(Product.get("nothing"));
    assertSame(AndesSkuType.Subscription, AndesSkuType.get("subs"));
    assertNull(AndesSkuType.get("nothing"));
    assertSame(AndesPurchaseState.UnspecifiedState, AndesPurchaseState.get(0));
    // Lookups return null for codes they do not map, here purchase state 9 and response code 99.
    assertNull(AndesPurchaseState.get(9));
    assertSame(AndesBillingResponseCode.SERVICE_DISCONNECTED, AndesBillingResponseCode.get(-1));
    assertNull(AndesBillingResponseCode.get(99));
  }

  /**
   * Wraps a minimal purchase JSON with the given SKU and token; the token also fills the order id,
   * and the signature is a fixed string.
   */
  static Purchase purchase(String sku, String token) throws Exception {
    return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.brameza.compass\",\"productId\":\"" + sku
        + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "sig");
  }
}
