package com.quadatia.andes.resource.general;

import android.content.Context;

import com.brameza.compass.R;

import i.f.c.a;

public class GenImages {
  public final Context context;

  /**
   * The field keeps the same context that is passed to the drawable call below.
   */
  public GenImages(Context context) {
    this.context = context;

    a.c(context, R.drawable.ic_empty);
  }
}
