/*
 * Turns a billing purchase-history record into a donate analytics event, stores it and asks for an
 * immediate flush. Only the record's first SKU is kept, and the order id and package name fields
 * hold fixed marker strings instead of values from the record.
 */
package app.analytics;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.quadatia.epic.atom.dto.AnalyticsEventDonate;

public class DonateHistoryTask implements Runnable {
    public final AnalyticsManager analytics;
    public final PurchaseHistoryRecord record;

    public DonateHistoryTask(AnalyticsManager analytics, PurchaseHistoryRecord record) {
        this.analytics = analytics;
        this.record = record;
    }

    @Override
    public void run() {

        final AnalyticsEventDonate event = new AnalyticsEventDonate(
            System.currentTimeMillis(),
            analytics.deviceId,
            analytics.appId,
            record.getSkus().get(0),
            "PurchaseHistoryRecord:No:OrderId",
            record.getPurchaseTime(),
            record.getPurchaseToken(),
            record.getSignature(),
            "PurchaseHistoryRecord:No:PackageName",
            record.getOriginalJson()
        );

        analytics.atomStorage.add(event);

        AnalyticsManager.flush(analytics);
    }

}
