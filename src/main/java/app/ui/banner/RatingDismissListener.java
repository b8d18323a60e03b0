/*
 * Positive-button handler of the rating dialog; it defers the next prompt and opens app rating.
 */
package app.ui.banner;

import android.content.DialogInterface;

import app.AppHelper;

public class RatingDismissListener implements DialogInterface.OnClickListener {

    public final RatingPrompt prompt;

    public RatingDismissListener(RatingPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores now + 75 d − 5 d, so show's "over 5 days since ratingTs" test passes only after
        // 75 days.
        prompt.app.storageGen.ratingTs(System.currentTimeMillis() + prompt.maxInterval - prompt.minInterval);
        AppHelper.rateApp(prompt.app);
    }
}
