/*
 * Maps integer billing result codes to named constants, each carrying a human-readable message.
 * get turns a raw code back into its constant through the shared value lookup. constant builds a
 * prefixed name from the enum name, and value returns the number.
 */
package com.quadatia.andes.billing.common;

import static app.util.format.FormatUtils.newStringBuilder;

import app.AppHelper;
import app.core.common.value.IntValued;

public enum AndesBillingResponseCode implements IntValued {
  FEATURE_NOT_SUPPORTED(-2, "Requested feature is not supported by Play Store on the current device"),
  SERVICE_DISCONNECTED(-1,  "Play Store service is not connected now - potentially transient state"),
  OK(0,                     "Success"),
  USER_CANCELED(1,          "User pressed back or canceled a dialog"),
  SERVICE_UNAVAILABLE(2,    "Network connection is down"),
  BILLING_UNAVAILABLE(3,    "Billing API version is not supported for the type requested"),
  ITEM_UNAVAILABLE(4,       "Requested product is not available for purchase"),
  DEVELOPER_ERROR(5,        "Invalid arguments provided to the API"),
  ERROR(6,                  "Fatal error during the API action"),
  ITEM_ALREADY_OWNED(7,     "Failure to purchase since item is already owned"),
  ITEM_NOT_OWNED(8,         "Failure to consume since item is not owned");

  private final int value;
  private final String message;

  AndesBillingResponseCode(int value, String message) {
    this.value = value;
    this.message = message;
  }

  /**
   * Finds the constant whose value() equals the argument through AppHelper.findByValue. For
   * example, 7 resolves to ITEM_ALREADY_OWNED. What comes back for a code not listed here is
   * decided by that helper.
   */
  public static AndesBillingResponseCode get(int value) {
    return AppHelper.findByValue(AndesBillingResponseCode.class, value);
  }

  /**
   * Built from name(), not from the int: USER_CANCELED yields
   * BILLING_RESPONSE_RESULT_USER_CANCELED, so renaming a constant changes this string.
   */
  public String constant() {
    return newStringBuilder("BILLING_RESPONSE_RESULT_").append(name()).toString();
  }

  public String message() {
    return message;
  }

  @Override
  public int value() {
    return value;
  }
}
