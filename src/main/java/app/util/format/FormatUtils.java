/*
 * Static helpers that mostly join strings and numbers, either with + or through a StringBuilder. A
 * few do other jobs: caching colors into a palette, building a BillingResult, reading a binder
 * wrapper from a Parcel, and passing a message and error to zzazh.zzc before returning a new
 * RemoteException. The helpers share no state; each works only on its arguments.
 */
package app.util.format;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.quadatia.andes.resource.general.GenColors;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzazh;

import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

public class FormatUtils {

    public static void applyColors( GenColors colors, int colorPrimary, int colorPrimaryDark, int colorAccent, int colorSecondary )
    {
        // Stores each resolved color in the palette keyed by its id; a repeated id overwrites the
        // same entry.
        colors.palette.put( colorPrimary, colors.getColor( colorPrimary ) );
        colors.palette.put( colorPrimaryDark, colors.getColor( colorPrimaryDark ) );
        colors.palette.put( colorAccent, colors.getColor( colorAccent ) );
        colors.palette.put( colorSecondary, colors.getColor( colorSecondary ) );
    }

    public static int scaleAndOffset( int c, int scaleX, int scaleY, int dX )
    {
        // Integer math that multiplies before dividing: c=7, scaleX=3, scaleY=2, dX=1 gives
        // 21/2=10, then 11. Division truncates toward zero, and a scaleY of 0 throws
        // ArithmeticException.
        return c * scaleX / scaleY + dX;
    }
    public static int measureLength( String s, int max )
    {
        // String.valueOf turns null into the four-letter text null, so a null s with max 2 gives
        // 6; abc with max 2 gives 5.
        return String.valueOf( s ).length() + max;
    }
    
    public static String concatInt( String prefix, int value )
    {
        // Concatenation turns a null prefix into the text null; prefix id with value 7 gives id7.
        return prefix + value;
    }
    public static String concatIntAndString( String i, int id, String name )
    {
        return i + id + name;
    }
    public static String concatIntStringInt( String prefix, int i, String date, int weekOfYear )
    {
        // Pieces are joined without separators; a, 3, b, 12 give a3b12.
        return prefix + i + date + weekOfYear;
    }
    public static String concatLong( String prefix, long j )
    {
        return prefix + j;
    }
    public static String concatFragment( String viewRelPosAxis, Fragment f, String name )
    {
        // The fragment appears in the result through its toString.
        return viewRelPosAxis + f + name;
    }
    public static String concatTwo( String name, String value )
    {
        return name + value;
    }
    public static String concatThree( String str, String secondaryProductId, String t )
    {
        return str + secondaryProductId + t;
    }
    public static String concatMixed( String str, String name, String str2, int attrType, String name_ )
    {
        return str + name + str2 + attrType + name_;
    }
    
    public static String appendTwo( StringBuilder sb, String prefix, String value )
    {
        // Appends to the caller's builder, so the builder keeps the added text after the call, and
        // the result includes whatever the builder held before.
        sb.append( prefix );
        sb.append( value );
        return sb.toString();
    }
    public static String appendPositionDescription( XmlPullParser parser, StringBuilder sb, String prefix ) {
        // The parser's position description comes first and the prefix argument after it.
        sb.append( parser.getPositionDescription() );
        sb.append( prefix );
        return sb.toString();
    }
    
    public static RemoteException logAndCreateRemoteException( String msg, Throwable tr )
    {
        zzazh.zzc( msg, tr );
        // The returned exception has no message or cause; msg and tr go only to zzazh.zzc.
        return new RemoteException();
    }
    
    public static StringBuilder newStringBuilderFour( int length, String firstStr, String secondStr, String thirdStr, String fourthStr )
    {
        // length only sets the initial capacity; the builder grows if the four strings need more
        // room.
        return new StringBuilder( length ).append( firstStr ).append( secondStr ).append( thirdStr ).append( fourthStr );
    }
    /**
     * Appends the value and the suffix and returns the finished string.
     */
    public static String finish( StringBuilder sb, String value, String suffix )
    {
        return sb.append( value ).append( suffix ).toString();
    }
    public static StringBuilder newStringBuilder( String firstStr )
    {
        return new StringBuilder().append( firstStr );
    }

    /**
     * HashSet ignores duplicates, so passing the same string twice adds it only once.
     */
    public static void addAllToSet( HashSet set, String firstStr, String secondStr, String thirdStr, String fourthStr )
    {
        set.add( firstStr );
        set.add( secondStr );
        set.add( thirdStr );
        set.add( fourthStr );
    }
    
    public static BillingResult buildBillingResult( int responseCode, String debugMessage )
    {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode( responseCode );
        builder.setDebugMessage( debugMessage );
        // Only the response code and the debug message are set before building.
        return builder.build();
        
    }
    
    public static IObjectWrapper readWrapper( Parcel parcel ) {
        // Reads a strong binder from the parcel's current position and wraps it as an
        // IObjectWrapper.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface( parcel.readStrongBinder() );
        // The parcel is recycled here, so the caller must not use it after this call.
        parcel.recycle();
        return wrapper;
    }
    
    public static String buildStringWithInt( int capacity, String str, int int1 )
    {
        // capacity is only a sizing hint; the result is str followed by int1 in decimal.
        return new StringBuilder( capacity )
            .append( str )
            .append( int1 )
            .toString();
    }

    public static String buildStringMixed( int capacity, String str, int int1, String str2, int int2 )
    {
        return new StringBuilder(capacity)
            .append( str )
            .append( int1 )
            .append( str2 )
            .append( int2 )
            .toString();
    }

    public static String buildStringTwo( int capacity, String str, String str2 )
    {
        return new StringBuilder( capacity )
            .append( str )
            .append( str2 )
            .toString();
    }
    
    public static String buildStringThree( int capacity, String str, String str2, String str3 )
    {
        return new StringBuilder( capacity )
            .append( str )
            .append( str2 )
            .append( str3 )
            .toString();
    }
    
    public static String appendClassName( Class cls, StringBuilder sb, String str )
    {
        // Uses the fully qualified name, for example java.lang.String, and the builder keeps the
        // appended text.
        sb.append( cls.getName() );
        sb.append( str );
        return sb.toString();
    }
}
