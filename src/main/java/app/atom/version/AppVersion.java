/*
 * Immutable pair of an installed app's numeric version code and its display version name.
 */
package app.atom.version;

public class AppVersion {

  public final int    versionCode;
  public final String versionName;

  public AppVersion(int versionCode, String versionName) {
    this.versionCode = versionCode;
    this.versionName = versionName;
  }

}
