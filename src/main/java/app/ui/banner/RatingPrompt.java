/*
 * Shows a rate-this-app dialog at most once per minimum interval, using a timestamp kept in
 * storageGen; constructing a prompt calls show at once.
 */
package app.ui.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.resource.general.GenStrings;

import java.util.concurrent.TimeUnit;

import app.AppHelper;

public class RatingPrompt {

    @NonNull public final AndesApplication app;
    @NonNull public final Activity activity;

    public final long minInterval;
    public final long maxInterval;

    public RatingPrompt(@NonNull Activity activity) {
        this.app = (AndesApplication) activity.getApplicationContext();
        this.activity = activity;


        minInterval = TimeUnit.MILLISECONDS.convert(5, TimeUnit.DAYS);   //every 5 days to show again (at least)
        maxInterval = TimeUnit.MILLISECONDS.convert(75, TimeUnit.DAYS);  //every 75 days to show again (like)


        show();
    }

    /**
     * Shows the dialog unless it was shown within the last 5 days.
     */
    public void show() {
        long now = System.currentTimeMillis();
        if(now - app.storageGen.ratingTs() > minInterval) {

            // The timestamp is saved before the dialog appears, so declining still waits 5 days.
            // For example, a prompt shown on day 10 can come back after day 15. The positive
            // button pushes the next prompt further out through RatingDismissListener.
            app.storageGen.ratingTs(now);

            GenStrings res = app.stringGen;
            AppHelper.showDialog(activity,
                res.rateTitle, res.rateMessage,
                res.rateNegative, null,
                res.ratePositive, new RatingDismissListener(this));
        }
    }
}
