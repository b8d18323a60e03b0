/*
 * A click shows the direction block and copies the current heading and true-heading texts into it.
 */
package app.compass.listeners;

import android.view.View;

import com.brameza.compass.activity.MainActivity;

public final class ShowInfoClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.directionBlock.setVisibility(View.VISIBLE);
        // Copies a snapshot; CompassHandler updates only the heading views, so these stay fixed
        // until the next click.
        activity.directionText.setText(activity.headingText.getText());
        activity.directionTrueText.setText(activity.headingTrueText.getText());
    }

    public ShowInfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
