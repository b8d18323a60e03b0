package app.ui.panel.promo;

import app.ui.banner.RatingPrompt;

/**
 * Shows the rating prompt again, through its own interval check.
 */
public class ShowRatingTask implements Runnable {

  public final RatingPrompt prompt;

  public ShowRatingTask(RatingPrompt prompt) {
    this.prompt = prompt;
  }

  @Override
  public void run() {
    prompt.show();
  }

}
