/*
 * Loads two display strings once at construction; the field initializers run after super(app), so
 * getString can rely on the base class's setup.
 */
package app.ui;

import android.content.Context;

import com.brameza.compass.R;

import app.lib.atom.res.loader.StringResources;

public class TextResources extends StringResources {
  final public String notSetText = getString(R.string.notSet);
  final public String emailSubjectText = getString(R.string.emailSubject);

  public TextResources(final Context app) {
    super(app);
  }
}
