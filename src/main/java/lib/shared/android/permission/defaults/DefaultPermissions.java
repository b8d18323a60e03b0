package lib.shared.android.permission.defaults;

/**
 * The permissions the shared code needs itself: the network for the atom server and the wake
 * lock for the screen.
 */
public class DefaultPermissions {

  public static final String[] PERMISSIONS = {
    "android.permission.INTERNET",
    "android.permission.ACCESS_NETWORK_STATE",
    "android.permission.WAKE_LOCK"
  };

}
