/*
 * Static entry points that take a location listener along with an error message or an enabled
 * flag.
 */
package app.atom.location.listener;

// Both dispatchers are no-ops.
public final class ListenerDispatch {
  public static void dispatchError(LocationListener listener, String message) {
  }
  public static void dispatchEnabled(LocationListener listener, boolean enabled) {
  }
}
