package com.quadatia.andes.ui.animation;

import android.view.View;

/**
 * Gives ObjectAnimator one "scale" property that scales the view in x and y together.
 */
public class Target {

    public final View view;

    public Target (View view) {
        this.view = view;
    }

    public void setScale (float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
