package app.settings.listener;

/**
 * Told once per answer to the permission request.
 */
public interface PermissionListener {

  void onResult();

}
