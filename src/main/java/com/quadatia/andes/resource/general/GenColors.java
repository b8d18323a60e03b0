/*
 * Resolves a fixed list of color resources when constructed. The ColorResources base class first
 * takes the context. The palette field is then initialized, and the constructor passes ids to
 * applyColors four at a time. The ids run from neutral tones through sixteen hue families of
 * fourteen ids each, then the brown, gray and blue-gray scales of ten ids each.
 */
package com.quadatia.andes.resource.general;

import static app.util.format.FormatUtils.applyColors;

import android.content.Context;
import android.util.SparseIntArray;

import com.brameza.compass.R;

import app.lib.atom.res.loader.ColorResources;

public class GenColors extends ColorResources {
  /**
   * The colors applyColors resolves, by resource id. Field initializers run after super(context)
   * and before the constructor body, so it exists before the first applyColors call.
   */
  public final SparseIntArray palette = new SparseIntArray();

  /**
   * Every call below passes this plus exactly four ids, so the 68 calls load 272 color ids: 18
   * neutrals, 224 hue ids and 30 scale ids.
   */
  public GenColors(Context context) {
    super(context);

    // The first eighteen ids run from transparent through white. Their gray_1 to gray_e ids are
    // separate from the gray_50 to gray_900 scale loaded near the end.
    applyColors(this, R.color.transparent, R.color.darker_gray, R.color.black, R.color.gray_1);
    applyColors(this, R.color.gray_2, R.color.gray_3, R.color.gray_4, R.color.gray_5);
    applyColors(this, R.color.gray_6, R.color.gray_7, R.color.gray_8, R.color.gray_9);
    applyColors(this, R.color.gray_a, R.color.gray_b, R.color.gray_c, R.color.gray_d);
    // Calls ignore family borders. White closes the neutrals, and red_50 and red_100 open the red
    // family in the same call.
    applyColors(this, R.color.gray_e, R.color.white, R.color.red_50, R.color.red_100);
    applyColors(this, R.color.red_200, R.color.red_300, R.color.red_400, R.color.red_500);
    applyColors(this, R.color.red_600, R.color.red_700, R.color.red_800, R.color.red_900);
    // Red ends here with fourteen ids: ten shades from 50 to 900 plus accents a100, a200, a400 and
    // a700. That makes 32 ids after 8 calls, exactly on a row boundary.
    applyColors(this, R.color.red_a100, R.color.red_a200, R.color.red_a400, R.color.red_a700);
    // Pink begins in a row's first slot because red closed on a boundary.
    applyColors(this, R.color.pink_50, R.color.pink_100, R.color.pink_200, R.color.pink_300);
    applyColors(this, R.color.pink_400, R.color.pink_500, R.color.pink_600, R.color.pink_700);
    applyColors(this, R.color.pink_800, R.color.pink_900, R.color.pink_a100, R.color.pink_a200);
    // Purple begins in the third slot. Fourteen is not a multiple of four, so family starts
    // alternate between the first and third slot.
    applyColors(this, R.color.pink_a400, R.color.pink_a700, R.color.purple_50, R.color.purple_100);
    applyColors(this, R.color.purple_200, R.color.purple_300, R.color.purple_400, R.color.purple_500);
    applyColors(this, R.color.purple_600, R.color.purple_700, R.color.purple_800, R.color.purple_900);
    applyColors(this, R.color.purple_a100, R.color.purple_a200, R.color.purple_a400, R.color.purple_a700);
    // Deep purple starts a fresh row because purple closed at the 60th id, the end of call 15.
    applyColors(this, R.color.deep_purple_50, R.color.deep_purple_100, R.color.deep_purple_200, R.color.deep_purple_300);
    applyColors(this, R.color.deep_purple_400, R.color.deep_purple_500, R.color.deep_purple_600, R.color.deep_purple_700);
    applyColors(this, R.color.deep_purple_800, R.color.deep_purple_900, R.color.deep_purple_a100, R.color.deep_purple_a200);
    applyColors(this, R.color.deep_purple_a400, R.color.deep_purple_a700, R.color.indigo_50, R.color.indigo_100);
    applyColors(this, R.color.indigo_200, R.color.indigo_300, R.color.indigo_400, R.color.indigo_500);
    applyColors(this, R.color.indigo_600, R.color.indigo_700, R.color.indigo_800, R.color.indigo_900);
    applyColors(this, R.color.indigo_a100, R.color.indigo_a200, R.color.indigo_a400, R.color.indigo_a700);
    // Blue starts call 23 on a boundary, since indigo closed at the 88th id.
    applyColors(this, R.color.blue_50, R.color.blue_100, R.color.blue_200, R.color.blue_300);
    applyColors(this, R.color.blue_400, R.color.blue_500, R.color.blue_600, R.color.blue_700);
    applyColors(this, R.color.blue_800, R.color.blue_900, R.color.blue_a100, R.color.blue_a200);
    applyColors(this, R.color.blue_a400, R.color.blue_a700, R.color.light_blue_50, R.color.light_blue_100);
    applyColors(this, R.color.light_blue_200, R.color.light_blue_300, R.color.light_blue_400, R.color.light_blue_500);
    applyColors(this, R.color.light_blue_600, R.color.light_blue_700, R.color.light_blue_800, R.color.light_blue_900);
    applyColors(this, R.color.light_blue_a100, R.color.light_blue_a200, R.color.light_blue_a400, R.color.light_blue_a700);
    // Light blue closed at the 116th id in call 29, so cyan starts the next row.
    applyColors(this, R.color.cyan_50, R.color.cyan_100, R.color.cyan_200, R.color.cyan_300);
    applyColors(this, R.color.cyan_400, R.color.cyan_500, R.color.cyan_600, R.color.cyan_700);
    applyColors(this, R.color.cyan_800, R.color.cyan_900, R.color.cyan_a100, R.color.cyan_a200);
    applyColors(this, R.color.cyan_a400, R.color.cyan_a700, R.color.teal_50, R.color.teal_100);
    applyColors(this, R.color.teal_200, R.color.teal_300, R.color.teal_400, R.color.teal_500);
    applyColors(this, R.color.teal_600, R.color.teal_700, R.color.teal_800, R.color.teal_900);
    applyColors(this, R.color.teal_a100, R.color.teal_a200, R.color.teal_a400, R.color.teal_a700);
    // Teal filled through the 144th id, so green starts call 37. Green_a700 lands as the 158th id.
    applyColors(this, R.color.green_50, R.color.green_100, R.color.green_200, R.color.green_300);
    applyColors(this, R.color.green_400, R.color.green_500, R.color.green_600, R.color.green_700);
    applyColors(this, R.color.green_800, R.color.green_900, R.color.green_a100, R.color.green_a200);
    applyColors(this, R.color.green_a400, R.color.green_a700, R.color.light_green_50, R.color.light_green_100);
    applyColors(this, R.color.light_green_200, R.color.light_green_300, R.color.light_green_400, R.color.light_green_500);
    applyColors(this, R.color.light_green_600, R.color.light_green_700, R.color.light_green_800, R.color.light_green_900);
    applyColors(this, R.color.light_green_a100, R.color.light_green_a200, R.color.light_green_a400, R.color.light_green_a700);
    // Light green closed at the 172nd id, so lime starts call 44.
    applyColors(this, R.color.lime_50, R.color.lime_100, R.color.lime_200, R.color.lime_300);
    applyColors(this, R.color.lime_400, R.color.lime_500, R.color.lime_600, R.color.lime_700);
    applyColors(this, R.color.lime_800, R.color.lime_900, R.color.lime_a100, R.color.lime_a200);
    applyColors(this, R.color.lime_a400, R.color.lime_a700, R.color.yellow_50, R.color.yellow_100);
    applyColors(this, R.color.yellow_200, R.color.yellow_300, R.color.yellow_400, R.color.yellow_500);
    applyColors(this, R.color.yellow_600, R.color.yellow_700, R.color.yellow_800, R.color.yellow_900);
    applyColors(this, R.color.yellow_a100, R.color.yellow_a200, R.color.yellow_a400, R.color.yellow_a700);
    // Yellow closed at the 200th id, the end of call 50, so amber starts a fresh row.
    applyColors(this, R.color.amber_50, R.color.amber_100, R.color.amber_200, R.color.amber_300);
    applyColors(this, R.color.amber_400, R.color.amber_500, R.color.amber_600, R.color.amber_700);
    applyColors(this, R.color.amber_800, R.color.amber_900, R.color.amber_a100, R.color.amber_a200);
    applyColors(this, R.color.amber_a400, R.color.amber_a700, R.color.orange_50, R.color.orange_100);
    applyColors(this, R.color.orange_200, R.color.orange_300, R.color.orange_400, R.color.orange_500);
    applyColors(this, R.color.orange_600, R.color.orange_700, R.color.orange_800, R.color.orange_900);
    applyColors(this, R.color.orange_a100, R.color.orange_a200, R.color.orange_a400, R.color.orange_a700);
    // Orange closed at the 228th id, so deep orange starts call 58 and ends at the 242nd id.
    applyColors(this, R.color.deep_orange_50, R.color.deep_orange_100, R.color.deep_orange_200, R.color.deep_orange_300);
    applyColors(this, R.color.deep_orange_400, R.color.deep_orange_500, R.color.deep_orange_600, R.color.deep_orange_700);
    applyColors(this, R.color.deep_orange_800, R.color.deep_orange_900, R.color.deep_orange_a100, R.color.deep_orange_a200);
    // Brown has ten ids and no accents. It starts in the third slot here and ends at the 252nd id.
    applyColors(this, R.color.deep_orange_a400, R.color.deep_orange_a700, R.color.brown_50, R.color.brown_100);
    applyColors(this, R.color.brown_200, R.color.brown_300, R.color.brown_400, R.color.brown_500);
    applyColors(this, R.color.brown_600, R.color.brown_700, R.color.brown_800, R.color.brown_900);
    // This gray scale fills ids 253 to 262 and is distinct from the gray_1 to gray_e ids in the
    // opening rows.
    applyColors(this, R.color.gray_50, R.color.gray_100, R.color.gray_200, R.color.gray_300);
    applyColors(this, R.color.gray_400, R.color.gray_500, R.color.gray_600, R.color.gray_700);
    applyColors(this, R.color.gray_800, R.color.gray_900, R.color.blue_gray_50, R.color.blue_gray_100);
    applyColors(this, R.color.blue_gray_200, R.color.blue_gray_300, R.color.blue_gray_400, R.color.blue_gray_500);
    // Blue gray ends the list: blue_gray_900 is the 272nd id, in the last slot of call 68.
    applyColors(this, R.color.blue_gray_600, R.color.blue_gray_700, R.color.blue_gray_800, R.color.blue_gray_900);
  }
}
