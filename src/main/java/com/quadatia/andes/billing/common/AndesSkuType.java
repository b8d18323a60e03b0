/*
 * Pairs each product type with its string id and resolves an id back to its constant through the
 * shared value lookup, so "subs" gives Subscription. id() simply returns value().
 */
package com.quadatia.andes.billing.common;

import app.AppHelper;
import app.core.common.value.Valued;

public enum AndesSkuType implements Valued<String> {
  InApp("inapp"),
  Subscription("subs");

  private final String id;

  AndesSkuType(String id) {
    this.id = id;
  }

  public static AndesSkuType get(String value) {
    return AppHelper.findByValue(AndesSkuType.class, value);
  }

  public String id() {
    return value();
  }

  @Override
  public String value() {
    return id;
  }
}
