package i.b.h;

import android.view.View;

/**
 * Stand-in for appcompat's package-private tooltip handler, with only the members that i.b.a
 * uses: the shown (k) and pending (l) tooltips, the anchor view (b), hiding (b()) and clearing
 * the shown one (c). It keeps the anchor and text and shows nothing itself.
 */
public class v0 {

    public static v0 k;
    public static v0 l;

    public final View b;
    public final CharSequence text;

    public v0(View anchor, CharSequence text) {
        this.b = anchor;
        this.text = text;
        l = this;
    }

    public static void c(v0 tooltip) {
        k = tooltip;
    }

    public void b() {
        if (l == this) {
            l = null;
        }
        if (k == this) {
            k = null;
        }
    }
}
