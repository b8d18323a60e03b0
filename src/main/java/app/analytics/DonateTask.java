/*
 * Turns a billing Purchase into a donate analytics event, stores it and asks for an immediate
 * flush. Order id and package name come from the purchase, and only its first SKU is recorded. The
 * event timestamp is the time the task runs, while the purchase time is kept as a separate field.
 */
package app.analytics;

import com.android.billingclient.api.Purchase;
import com.quadatia.epic.atom.dto.AnalyticsEventDonate;

public class DonateTask implements Runnable {

    public final AnalyticsManager analytics;
    public final Purchase purchase;

    public DonateTask(AnalyticsManager analytics, Purchase purchase) {
        this.analytics = analytics;
        this.purchase = purchase;
    }

    @Override
    public void run() {

        final AnalyticsEventDonate event = new AnalyticsEventDonate(
            System.currentTimeMillis(),
            analytics.deviceId,
            analytics.appId,
            purchase.getSkus().get(0),
            purchase.getOrderId(),
            purchase.getPurchaseTime(),
            purchase.getPurchaseToken(),
            purchase.getSignature(),
            purchase.getPackageName(),
            purchase.getOriginalJson()
        );

        analytics.atomStorage.add(event);

        AnalyticsManager.flush(analytics);
    }

}
