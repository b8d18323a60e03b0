/*
 * Keeps a class logger and a zero constant meaning no code.
 */
package app.atom.log;

import com.quadatia.andes.log.Logger;

public class LogDefaults {

  private static final Logger LOG = new Logger(LogDefaults.class);

  public static final int CODE_NONE = 0;

}
