package app.lib.atom.intent;

import app.atom.common.AndesUtils;

public class IntentActions {

  /**
   * Qualifies the name with the package, e.g. "updates" becomes "com.quadatia.andes.updates".
   */
  public static String actionOf(String name) {
    return AndesUtils.andesKey(name);
  }

}
