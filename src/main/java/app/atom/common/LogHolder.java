/*
 * Exposes one shared logger, tagged with this class, for other code to use.
 */
package app.atom.common;

import com.quadatia.andes.log.Logger;

public class LogHolder {

  public static final Logger LOG = new Logger(LogHolder.class);

}
