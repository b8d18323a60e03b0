/*
 * Connects to the Play Billing library and then settles purchases: in-app products are consumed
 * and subscriptions acknowledged. This happens both for purchase history fetched after connecting
 * and for live purchase updates. Purchases and history records are kept in maps by token, so the
 * consume callback can find which product a token belonged to, queue a donation analytics task and
 * store the donated flag. Connecting and history queries run on the app's single background
 * executor after fixed delays, and a disconnect schedules a new connect. purchase starts the buy
 * flow only while connected, through a SKU details lookup.
 */
package com.quadatia.andes.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.common.AndesBillingResponseCode;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.billing.common.AndesSkuType;
import com.quadatia.andes.log.Logger;
import com.quadatia.epic.function.EpicConsumer;

import app.AppHelper;
import app.analytics.DonateHistoryTask;
import app.analytics.DonateTask;
import app.text.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class AndesBillingManager implements
		                        BillingClientStateListener,
		                        PurchasesUpdatedListener,
		                        PurchaseHistoryResponseListener,
		                        ConsumeResponseListener,
		                        AcknowledgePurchaseResponseListener {

    private static final long TIMESTAMP_01_JUNE_2021  = 1622494800000L;
    private static final long TIMESTAMP_01_JULY_2021  = 1625086800000L;
    private static final long TIMESTAMP_01_MAY_2021   = 1619816400000L;
    /**
     * Cutoff in epoch milliseconds checked by inappAllowed; it reuses one of the constants above.
     */
    private static final long TIMESTAMP_INAPP_ALLOWED = TIMESTAMP_01_MAY_2021;

    private static final Logger log = new Logger(AndesBillingManager.class);

	public enum State {
		Disconnected,
		Connected
	}

	private final AndesApplication app;

    private final Collection<Product>                 products;
    /**
     * Token to purchase, filled only from live updates in the Purchased state and read back when a
     * consume completes.
     */
    private final Map<String, Purchase>               purchasesByToken;
    /**
     * Token to history record, filled for every history row before it is consumed or acknowledged.
     */
    private final Map<String, PurchaseHistoryRecord>  purchaseHistoryByToken;

	private final BillingClient billingClient;
    /**
     * Volatile because the billing callbacks write it while purchase reads it on the caller's
     * thread.
     */
    private volatile State state;

    public AndesBillingManager(final AndesApplication application, final Product[] products) {
        this.purchasesByToken       = new ConcurrentHashMap<>();
        this.purchaseHistoryByToken = new ConcurrentHashMap<>();
        this.app                    = application;
        this.products               = new HashSet<>();
        Collections.addAll(this.products, products);
        this.state                  = State.Disconnected;
        // setListener(this) routes live purchase updates to onPurchasesUpdated.
        this.billingClient  = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
        // The first connection attempt is scheduled on app.executor, so the application must have
        // created that executor before building this manager.
        connectAsync();
    }

    /**
     * True only while the current time is before the cutoff; after it, this stays false.
     */
    public boolean inappAllowed() {
        long now = System.currentTimeMillis();
        return now < TIMESTAMP_INAPP_ALLOWED;
    }

	@Override
	public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        if(responseCode(billingResult) == AndesBillingResponseCode.OK) {
            String message = Strings.format("onAcknowledgePurchaseResponse: %s", "OK");
            Log.d(log.tag, log.format(message, new Object[0]));
        }
    }

	@Override
	public void onConsumeResponse(final BillingResult billingResult, final String s) {
        if(responseCode(billingResult) == AndesBillingResponseCode.OK) {
            boolean anyPurchase = false;
            boolean anyHistory  = false;
            Purchase purchase = this.purchasesByToken.get(s);
            if(purchase != null) {
                Product product = product(purchase);
                // products.contains limits this to the products passed to the constructor, not
                // every known Product constant.
                anyPurchase = (product != null && products.contains(product) && product.type(AndesSkuType.InApp));
                if(anyPurchase) {
                    app.atom.eventLogger.application.executor.execute(new DonateTask(app.atom.eventLogger, purchase));
                }
            }
            PurchaseHistoryRecord history = this.purchaseHistoryByToken.get(s);
            if(history != null) {
                Product product = product(history);
                anyHistory = (product != null && products.contains(product) && product.type(AndesSkuType.InApp));
                if(anyHistory) {
                    app.atom.eventLogger.application.executor.execute(new DonateHistoryTask(app.atom.eventLogger, history));
                }
            }
	        app.storageGen.donated(anyPurchase || anyHistory);
        }
    }

    /**
     * Sends an acknowledge request only when the flag is false. History rows always pass false, so
     * each subscription found in history gets a request.
     */
    private void acknowledge(final boolean acknowledged, final String token) {
        if(!acknowledged) {
            AcknowledgePurchaseParams acknowledgePurchaseParams
                    = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        }
    }

    private void connect() {
		billingClient.startConnection(this);
	}

    private void connectAsync() {
        // Every attempt, including a reconnect after onBillingServiceDisconnected, waits 500 ms
        // before calling startConnection.
        long delay = 500;
		app.executor.schedule(new Runnable() {
			@Override
			public void run() {
                connect();
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

    private void consume(final String token) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        billingClient.consumeAsync(consumeParams, this);
    }

    /**
     * A null product, meaning a SKU with no matching constant, is skipped. In-app tokens are
     * consumed whatever their acknowledged flag; subscription tokens go to acknowledge.
     */
    private void consumeAcknowledge(final Product product, final String token, final boolean acknowledged) {
        if(product != null) {
            AndesSkuType type = product.type();
            if(type == AndesSkuType.InApp) {
                consume(token);
            } else if(type == AndesSkuType.Subscription) {
                acknowledge(acknowledged, token);
            }
        }
    }

    private void consumeAcknowledgeHistory(final PurchaseHistoryRecord record) {
        Product product = product(record);
        String  token   = record.getPurchaseToken();
        // Stored before consuming so that onConsumeResponse can find the record by token.
        purchaseHistoryByToken.put(token, record);
        consumeAcknowledge(product, token, false);
    }

    private void consumeAcknowledgeHistory(final List<PurchaseHistoryRecord> list) {
	    for(PurchaseHistoryRecord row : list) {
	        consumeAcknowledgeHistory(row);
        }
    }

    private void consumeAcknowledgeHistoryAsync() {
        // Subscription history is queried after 500 ms and in-app history after 5000 ms. Both
        // delays are counted from now, on the single executor.
        queryPurchaseHistoryAsync(AndesSkuType.Subscription, 500);
        queryPurchaseHistoryAsync(AndesSkuType.InApp, 5000);
    }

    private void consumeAcknowledgeRegular(final Purchase purchase) {
	    // Only Purchased purchases are stored and settled; purchases in any other state are
	    // ignored.
	    if(purchaseState(purchase) == AndesPurchaseState.Purchased) {
            Product product     = product(purchase);
            String  token       = purchase.getPurchaseToken();
            boolean acknowledged= purchase.isAcknowledged();
            purchasesByToken.put(token, purchase);
            consumeAcknowledge(product, token, acknowledged);
        }
    }

    private void consumeAcknowledgeRegular(final List<Purchase> list) {
	    for(Purchase row : list) {
            consumeAcknowledgeRegular(row);
        }
    }

    private boolean contains(
			            final List<Purchase>    purchases,
			            final Product           product,
						final AndesPurchaseState state) {
		for(Purchase purchase : purchases) {
			if(matches(purchase, product, state)) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(
					final Purchase purchase,
					final Product  product,
					final AndesPurchaseState state) {
		Product            purchaseProduct = product(purchase);
		AndesPurchaseState purchaseState   = purchaseState(purchase);
		// Both values are enum constants, so comparing them with == checks identity.
		return purchaseProduct == product && purchaseState == state;
	}

    private static Product product(final Purchase purchase) {
        // Only the first SKU of a purchase decides its product.
        String identifier = purchase.getSkus().get(0);
        return Product.get(identifier);
    }

    private static Product product(final PurchaseHistoryRecord record) {
        String identifier = record.getSkus().get(0);
        return Product.get(identifier);
    }

	private static AndesPurchaseState purchaseState(final Purchase purchase) {
		return AndesPurchaseState.get(purchase.getPurchaseState());
	}

	private void queryPurchaseHistoryAsync(final AndesSkuType type) {
		billingClient.queryPurchaseHistoryAsync(type.id(), this);
	}

    private void queryPurchaseHistoryAsync(final AndesSkuType type, final long delay) {
		app.executor.schedule(new Runnable() {
			@Override
			public void run() {
				queryPurchaseHistoryAsync(type);
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

    /**
     * Synchronous query that runs on the calling thread; its result feeds isProductInState.
     */
    private Purchase.PurchasesResult queryPurchases(final AndesSkuType type) {
		return billingClient.queryPurchases(type.id());
	}

	private void querySkuDetailsAsync(final Product product, final EpicConsumer<SkuDetails> consumer) {
		List<String>   skuList = AppHelper.toList(new String[]{product.id()});
		String         type    = product.type().id();
		SkuDetailsParams params= SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build();
		billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {

			@Override
			public void onSkuDetailsResponse(
					        final BillingResult result,
					        final List<SkuDetails> skuDetails) {
				// The consumer runs only for an OK result with at least one detail. Otherwise
				// nothing happens and no callback is made.
				if(responseCode(result) == AndesBillingResponseCode.OK
						&& skuDetails != null
						&& !skuDetails.isEmpty()) {
					consumer.accept(skuDetails.get(0));
				}
			}

		});
	}

	private static AndesBillingResponseCode responseCode(final BillingResult result) {
		return AndesBillingResponseCode.get(result.getResponseCode());
	}

	private static AndesBillingResponseCode responseCode(final Purchase.PurchasesResult result) {
		return AndesBillingResponseCode.get(result.getResponseCode());
	}

	public boolean isProductInState(final Product product, final AndesPurchaseState state) {
		Purchase.PurchasesResult result  = queryPurchases(product.type());
		AndesBillingResponseCode code    = responseCode(result);
		List<Purchase>           purchases=  result.getPurchasesList();
		// False when the code is not OK or the list is null. Otherwise it is true only if some
		// purchase has both the product and the state, for example SUB_REMOVEADS with Purchased.
		return code == AndesBillingResponseCode.OK && purchases != null ? contains(purchases, product, state) : false;
	}

	@Override
    public void onBillingServiceDisconnected() {
		// Marks the manager unusable for purchase and schedules a fresh connection attempt.
		state = State.Disconnected;
		connectAsync();
    }

	@Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
	    // Only an OK setup marks the manager connected and starts the history settlement. Any
	    // other code leaves it Disconnected, and this method schedules no retry.
	    if(responseCode(billingResult) == AndesBillingResponseCode.OK) {
			state = State.Connected;
			consumeAcknowledgeHistoryAsync();
		}
    }

	@Override
	public void onPurchaseHistoryResponse(final BillingResult result, final List<PurchaseHistoryRecord> list) {
		if(responseCode(result) == AndesBillingResponseCode.OK && list != null) {
            consumeAcknowledgeHistory(list);
		}
	}

	@Override
	public void onPurchasesUpdated(final BillingResult result, final List<Purchase> list) {
        if(responseCode(result) == AndesBillingResponseCode.OK && list != null) {
            consumeAcknowledgeRegular(list);
        }
    }

    public void purchase(final Activity activity, final Product product) {
        // When not connected, the call does nothing and reports nothing to the caller.
        if(state == State.Connected) {
            querySkuDetailsAsync(product, new EpicConsumer<SkuDetails>() {

                @Override
                public void accept(final SkuDetails skuDetails) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    billingClient.launchBillingFlow(activity, flowParams);
                }

            });
        }
    }

}
