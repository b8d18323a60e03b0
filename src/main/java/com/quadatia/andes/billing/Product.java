/*
 * Lists the products on sale, each with its store SKU id and SKU type. get maps a SKU id from a
 * purchase back to its constant.
 */
package com.quadatia.andes.billing;

import com.quadatia.andes.billing.common.AndesSkuType;

import app.AppHelper;
import app.core.common.value.Valued;

public enum Product implements Valued<String> {
	BTY("big.thank.you", AndesSkuType.InApp),
	SUB_REMOVEADS("subscription.removeads", AndesSkuType.Subscription);

    private final String id;
    private final AndesSkuType type;

	Product(final String id, final AndesSkuType type) {
		this.id = id;
        this.type = type;
    }

	public String id() {
        // Delegates to value(), so id() and value() always return the same SKU id.
        return value();
    }

    public AndesSkuType type() {
        return type;
    }

    /**
     * Overload that tests whether this product has the given SKU type.
     */
    public boolean type(final AndesSkuType value) {
        return type == value;
    }

	@Override
	public String value() {
		return id;
	}
	
	/**
	 * Returns the constant whose value equals the given SKU id. Billing callers treat a null
	 * result as an unknown product.
	 */
	public static Product get(final String id) {
		return AppHelper.findByValue(Product.class, id);
	}
}
