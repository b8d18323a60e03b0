package app.atom.common;

import com.quadatia.andes.log.Logger;

public class AtomDefaults {

  private static final Logger LOG = new Logger(AtomDefaults.class);

  /**
   * Zero is the CODE_NONE value read by LocationNotifier.
   */
  public static final int CODE_NONE    = 0;

  public static final boolean debug    = false;

}
