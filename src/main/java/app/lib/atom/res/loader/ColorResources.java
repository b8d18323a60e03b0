package app.lib.atom.res.loader;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Looks up color resources in the given context.
 */
public class ColorResources {

  public final Context context;

  public ColorResources(Context context) {
    this.context = context;
  }

  public int getColor(int id) {
    return ContextCompat.getColor(context, id);
  }

}
