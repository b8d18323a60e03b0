/*
 * Holds a class logger and an integer constant for the absence of a code.
 */
package app.atom.common;

import com.quadatia.andes.log.Logger;

public class AtomDefaults {

  private static final Logger LOG = new Logger(AtomDefaults.class);

  /**
   * Zero, the no-code default.
   */
  public static final int CODE_NONE    = 0;

}
