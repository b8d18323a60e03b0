/*
 * Runnable that AdBanner posts to play a scale animation on its remove-ads button.
 */
package app.ui.banner;

import com.quadatia.andes.ui.animation.AndesAnimationCommon;

public class BannerAnimator implements Runnable {

    public final AdBanner banner;

    public BannerAnimator(AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        AndesAnimationCommon.animateScale(banner.button, 1.5f, 750);
    }


}
