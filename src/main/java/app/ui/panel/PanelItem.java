package app.ui.panel;

import androidx.annotation.NonNull;

import app.ui.banner.AdBanner;
import app.ui.banner.RatingPrompt;
import lombok.Getter;
import lombok.Setter;

/**
 * One entry of a panel; the banner is attached later through its setter, so it is null until then.
 */
public class PanelItem {

    public final Panel panel;
    @Getter public final int position;
    @Getter public final int limit;
    @Getter public final String label;

    @Setter public AdBanner banner;
    public RatingPrompt ratingPrompt;


    /**
     * Position, limit and label are fixed for the item's life; only the banner can change.
     */
    public PanelItem(@NonNull Panel panel, int position, int limit, @NonNull String label) {

        this.panel = panel;
        this.position = position;
        this.limit = limit;
        this.label = label;
    }


}
