/*
 * Long-pressing clears the two direction texts to the not-set placeholder and hides the direction
 * block.
 */
package app.compass.listeners;

import android.view.View;

import com.brameza.compass.activity.MainActivity;

public final class HideInfoLongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        activity.directionText.setText(activity.notSetText);
        activity.directionTrueText.setText(activity.notSetText);
        // INVISIBLE keeps the block's layout space, unlike GONE.
        activity.directionBlock.setVisibility(View.INVISIBLE);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public HideInfoLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
