/*
 * Holds the shared text charset and a format helper.
 */
package app.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Strings {

    /**
     * DiskBackedStore uses this for both reading and writing.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    //-----------------------------------------------------------------------------------------------------------------
    // Text / Fmt
    //-----------------------------------------------------------------------------------------------------------------


    public static String format(String fmt, Object... args) {
        // Uses the device's default locale, so decimal separators can vary, unlike the Locale.US
        // formatting in CompassHandler.
        return String.format(Locale.getDefault(), fmt, args);
    }


}
