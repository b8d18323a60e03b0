/*
 * Builds a full-width popup from the popup_atom_general layout, with an HTML title, HTML body text
 * and one action button, anchored to the activity's root decor view. showFor schedules it on the
 * application's main handler. The popup appears at the top centre after a delay in seconds,
 * animates in with a scale, and is dismissed after a duration in seconds. Pressing the action
 * button dismisses it at once and then runs the optional callback. Failures in showing or
 * dismissing are logged rather than thrown.
 */
package app.atom.popup;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.log.Logger;
import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.brameza.compass.R;

import app.atom.message.MessageManager;
import app.ui.observer.callback.Callback;

public class AtomPopup {

  public static final Logger LOG = new Logger(MessageManager.class);

  public final AndesApplication app;
  public final View           rootView;
  public final View           contentView;
  public final PopupWindow    popupWindow;

  public AtomPopup(Activity activity, String titleText, String text, String actionText, final Callback callback) {
    this.app       = (AndesApplication) activity.getApplicationContext();
    rootView    = activity.getWindow().getDecorView().getRootView();

    contentView = View.inflate(activity, R.layout.popup_atom_general, null);

    TextView title    = contentView.findViewById(R.id.title);
    TextView textBody = contentView.findViewById(R.id.text);
    // Both strings are parsed as HTML, so tags in them render as formatting.
    title.setText(Html.fromHtml(titleText));
    textBody.setText(Html.fromHtml(text));

    Button action = contentView.findViewById(R.id.action);
    action.setText(actionText);
    // The listener reads popupWindow only when clicked, and by then the constructor has assigned
    // it below.
    action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // A failed dismiss is logged, and the callback still runs afterwards.
          popupWindow.dismiss();
        } catch (Throwable t) {
          Log.e(LOG.tag, LOG.message(t), t);
        }

        // The callback may be null, in which case a click only dismisses the popup.
        if (callback != null) {
          callback.onComplete();
        }
      }
    });

    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * For example, showFor(2, 30) shows the popup 2 s after the call and dismisses it 30 s after it
   * appears, 32 s in all. The dismiss timer is posted only once the show runnable has run.
   */
  public void showFor(final int delay, final int duration) {
    app.mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
          AndesAnimationCommon.animateScale(contentView);
        } catch (Throwable t) {
          Log.e(LOG.tag, LOG.message(t), t);
        }

        app.mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              popupWindow.dismiss();
            } catch (Throwable t) {
              Log.e(LOG.tag, LOG.message(t), t);
            }
          }
        }, ((long) duration) * 1000);
      }
    }, ((long) delay) * 1000);
  }

}
