/*
 * Stores the given context and looks up one drawable through ContextCompat while being
 * constructed.
 */
package com.quadatia.andes.resource.general;

import android.content.Context;

import com.brameza.compass.R;

import androidx.core.content.ContextCompat;

public class GenImages {
  public final Context context;

  public GenImages(Context context) {
    this.context = context;

    ContextCompat.getDrawable(context, R.drawable.ic_empty);
  }
}
