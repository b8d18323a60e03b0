/*
 * Names the integer purchase states and resolves a raw int back to its constant through the shared
 * value lookup. id() and value() return the same number.
 */
package com.quadatia.andes.billing.common;

import app.AppHelper;
import app.core.common.value.IntValued;

public enum AndesPurchaseState implements IntValued {
  Purchased(1),
  Pending(2),
  /**
   * Declared last yet valued 0, so ordinal() and value() differ here.
   */
  UnspecifiedState(0);

  private final int id;

  AndesPurchaseState(int id) {
    this.id = id;
  }

  public static AndesPurchaseState get(int value) {
    return AppHelper.findByValue(AndesPurchaseState.class, value);
  }

  public int id() {
    return value();
  }

  @Override
  public int value() {
    return id;
  }
}
