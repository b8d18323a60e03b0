/*
 * Resolves the app's UI strings from resources once, at construction, into final fields. The four
 * initialized fields run right after super(context) returns. The remaining fields are assigned in
 * the constructor body in declaration order. Each field keeps the text resolved for the context at
 * that time.
 */
package com.quadatia.andes.resource.general;

import android.content.Context;

import com.brameza.compass.R;

import app.lib.atom.res.loader.StringResources;
import app.text.Strings;

public class GenStrings extends StringResources {
  /**
   * These initializers run before the constructor body, so the base class must already resolve
   * strings once super(context) returns.
   */
  public final String ok = getString(R.string.ok);
  public final String cancel = getString(R.string.cancel);
  public final String install = getString(R.string.install);
  public final String update = getString(R.string.update);

  public final String removeAds;
  public final String rateTitle;
  public final String rateMessage;
  public final String rateNegative;
  public final String ratePositive;

  public final String inviteFriendsLabel;
  public final String inviteFriendsSubject;
  public final String inviteFriendsText;

  public final String emailAddress;
  public final String emailText;

  public final String permissionTitle;
  public final String permissionRationale;

  public final String location;
  public final String enableGps;

  public GenStrings(Context context) {
    super(context);

    getString(R.string.buyMeACoffee);

    removeAds = getString(R.string.removeads);
    rateTitle = getString(R.string.rateTitle);
    rateMessage = getString(R.string.rateMessage);
    rateNegative = getString(R.string.rateNegative);
    ratePositive = getString(R.string.ratePositive);

    inviteFriendsLabel = getString(R.string.inviteFriends);
    inviteFriendsSubject = getString(R.string.inviteFriendsSubject);
    // The text comes from a format resource. Its single argument is a store listing link, with the
    // package name from the constructor's context filling the %s. The resources come from the
    // inherited context field.
    inviteFriendsText = this.context.getResources().getString(R.string.inviteFriendsText, Strings.format("https://play.google.com/store/apps/details?id=%s", context.getPackageName()));

    emailAddress = getString(R.string.emailAddress);
    emailText = getString(R.string.emailText);

    getString(R.string.areYouSure);
    permissionTitle = getString(R.string.permissionTitle);
    permissionRationale = getString(R.string.permissionRationale);
    getString(R.string.grant);
    getString(R.string.allow);
    getString(R.string.enable);

    location = getString(R.string.location);
    enableGps = getString(R.string.enableGps);
  }
}
