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

public final class AppCompatHelpers {

    public static Field a;
    public static boolean b;
    public static Class<?> themedResourceCacheClass;
    public static boolean themedResourceCacheClassFetched;
    public static Field unthemedEntriesField;
    public static boolean unthemedEntriesFieldFetched;
    public static Field g;
    public static boolean h;

    /**
     * From API 26 the platform tooltip is used; below that, appcompat's own tooltip handler.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);
        }

    }

    // Clears the unthemed entries of a ThemedResourceCache through reflection
    public static void flushThemedResourcesCache(Object themedCache) {
        // The flag is set even on failure, so a missing class is logged once and later calls return
        // early.
        if (!themedResourceCacheClassFetched) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ex) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", ex);
            }

            themedResourceCacheClassFetched = true;
        }

        if (themedResourceCacheClass == null) {
            return;
        }

        // Same once-only rule: after one failure the field stays null for good.
        if (!unthemedEntriesFieldFetched) {
            try {
                (unthemedEntriesField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries")).setAccessible(true);
            } catch (NoSuchFieldException ex) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", ex);
            }

            unthemedEntriesFieldFetched = true;
        }

        Field entriesField = unthemedEntriesField;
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
    public static InputConnection onCreateInputConnection(InputConnection callback, EditorInfo editorInfo, View editor) {
        // Null connections and existing hints pass through untouched.
        if (callback == null) {
            return callback;
        } else if (editorInfo.hintText != null) {
            return callback;
        } else {
            // The walk stops at the first parent that is not a View; the nearest WithHint wins.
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
