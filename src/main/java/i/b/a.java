package i.b;

import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.TooltipCompat;
import androidx.appcompat.widget.WithHint;

import java.lang.reflect.Field;

public final class a {

    public static Field a;
    public static boolean b;
    public static Class<?> c;
    public static boolean d;
    public static Field e;
    public static boolean f;
    public static Field g;
    public static boolean h;

    /**
     * From API 26 the platform tooltip is used; below that, appcompat's own tooltip handler.
     */
    public static void c(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);
        }

    }

    // Clears the unthemed entries of a ThemedResourceCache through reflection
    public static void a(Object themedCache) {
        // d is set even on failure, so a missing class is logged once and later calls return
        // early.
        if (!d) {
            try {
                c = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ex) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", ex);
            }

            d = true;
        }

        if (c == null) {
            return;
        }

        // Same once-only rule: after one failure e stays null for good.
        if (!f) {
            try {
                (e = c.getDeclaredField("mUnthemedEntries")).setAccessible(true);
            } catch (NoSuchFieldException ex) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", ex);
            }

            f = true;
        }

        Field entriesField = e;
        if (entriesField == null) {
            return;
        }

        LongSparseArray<?> unthemedEntries = null;

        try {
            unthemedEntries = (LongSparseArray) entriesField.get(themedCache);
        } catch (IllegalAccessException ex) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", ex);
        }

        if (unthemedEntries != null) {
            unthemedEntries.clear();
        }

    }

    // Copies the hint of an enclosing hint-providing parent into the editor info when none is set
    public static InputConnection b(InputConnection callback, EditorInfo editorInfo, View editor) {
        // Null connections and existing hints pass through untouched.
        if (callback == null) {
            return callback;
        } else if (editorInfo.hintText != null) {
            return callback;
        } else {
            // The walk stops at the first parent that is not a View; the nearest z0 wins.
            for (ViewParent parent = editor.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    return callback;
                }
            }

            return callback;
        }
    }
}
