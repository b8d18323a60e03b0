package app.lib.atom.res.loader;

import android.content.Context;

/**
 * Looks up string resources in the given context.
 */
public class StringResources {

  public final Context context;

  public StringResources(Context context) {
    this.context = context;
  }

  public String getString(int id) {
    return context.getString(id);
  }

}
