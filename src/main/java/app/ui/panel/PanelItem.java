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
    @Getter public final int buttonId;
    @Getter public final int bannerId;
    @Getter public final String adUnitId;

    @Setter public AdBanner banner;
    public RatingPrompt ratingPrompt;


    /**
     * The button id, banner id and ad unit id are fixed for the item's life; only the banner can
     * change.
     */
    public PanelItem(@NonNull Panel panel, int buttonId, int bannerId, @NonNull String adUnitId) {

        this.panel = panel;
        this.buttonId = buttonId;
        this.bannerId = bannerId;
        this.adUnitId = adUnitId;
    }


}
