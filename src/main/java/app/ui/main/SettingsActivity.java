/*
 * Settings screen built on ToolbarActivity that adds an ad banner and a rating prompt. It handles
 * four menu actions: purchase, rate, the publisher's other apps and invite friends. It hides the
 * rate item in some cases, and on resume it may schedule a rating prompt and a background message
 * fetch. The constructor wraps the superclass's panel in a PanelItem. onCreate must run before the
 * menu and resume methods, because it creates the rating prompt those methods read.
 */
package app.ui.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.quadatia.andes.billing.Product;
import com.quadatia.andes.resource.general.GenStrings;
import com.brameza.compass.R;

import app.AppHelper;
import app.atom.message.MessageFetcher;
import app.atom.message.MessageManager;
import app.text.Strings;
import app.ui.panel.Panel;
import app.ui.panel.PanelItem;
import app.ui.banner.AdBanner;
import app.ui.banner.RatingPrompt;
import app.ui.panel.promo.ShowRatingTask;

import java.util.concurrent.TimeUnit;

public class SettingsActivity extends ToolbarActivity
{
    public final PanelItem panelItem;
    
    public SettingsActivity( int layoutId, int toolbarId, boolean homeAsUp, boolean showHome,
        boolean requestPermissions, int buttonId, int bannerId, String adUnitId )
    {
        super( layoutId, toolbarId, homeAsUp, showHome, requestPermissions );
        
        // panel is already set here because the superclass constructor runs first.
        this.panelItem = new PanelItem( panel, buttonId, bannerId, adUnitId );
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate, which has set the content view and filled panel.app.
        panelItem.setBanner( new AdBanner( panelItem.panel.activity, panelItem.buttonId, panelItem.bannerId, panelItem.adUnitId ) );
        panelItem.ratingPrompt = new RatingPrompt( panelItem.panel.activity );
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int itemId = item.getItemId();
        boolean handled = false;
        // Set to 1 when one of this screen's items handled the selection and 0 otherwise; it
        // decides whether the superclass is asked.
        int invoked;
        if ( itemId == R.id.bty )
        {
            Panel panel = panelItem.panel;
            panel.app.billing.purchase( panel.activity, Product.BTY );
            invoked = 1;
        }
        else if ( itemId == R.id.rate )
        {
            AppHelper.rateApp( panelItem.panel.app );
            invoked = 1;
        }
        else if ( itemId == R.id.apps )
        {
            // Opens a store search for the publisher's apps through a market URI.
            AppHelper.openUri( panelItem.panel.app, Uri.parse( Strings.format( "market://search?q=pub:%s", "Example+Studio" ) ) );
            invoked = 1;
        }
        else if ( itemId != R.id.invite )
        {
            // Any id not matched above lands here, so the superclass gets a chance to handle the
            // item.
            invoked = 0;
        }
        else
        {
            Panel panel = panelItem.panel;
            Activity activity = panel.activity;
            GenStrings stringGen = panel.app.stringGen;
            String chooserTitle = stringGen.inviteFriendsLabel;
            String subject = stringGen.inviteFriendsSubject;
            String text = stringGen.inviteFriendsText;
            ComponentName componentName = activity.getComponentName();
            // Builds a plain-text share intent that records the calling package and activity under
            // both the androidx and the support-library extra keys, so a receiver reading either
            // set finds them.
            Intent intent = new Intent().setAction( "android.intent.action.SEND" );
            intent.putExtra( "androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName() );
            intent.putExtra( "android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName() );
            intent.putExtra( "androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName );
            intent.putExtra( "android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_DOCUMENT );
            intent.putExtra( "android.intent.extra.SUBJECT", subject );
            intent.putExtra( "android.intent.extra.TEXT", (CharSequence) text );
            intent.setType( "text/plain" );
            if ( "android.intent.action.SEND_MULTIPLE".equals( intent.getAction() ) )
            {
                intent.setAction( "android.intent.action.SEND" );
                intent.removeExtra( "android.intent.extra.STREAM" );
            }
            // The chooser lets the user pick the target app and uses the invite label as its
            // title.
            activity.startActivity( Intent.createChooser( intent, chooserTitle ) );
            invoked = 1;
        }
        // Returns true if this class or the superclass handled the item. Because of
        // short-circuiting, the superclass is only called when invoked is 0; handled stays false,
        // so the result is otherwise false.
        return invoked != 0 || super.onOptionsItemSelected( item ) ? true : handled;
    }
    
    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        super.onPrepareOptionsMenu( menu );
        MenuItem item = menu.findItem( R.id.rate );
        RatingPrompt ratingPrompt = panelItem.ratingPrompt;
        // The rate item is visible when the user has donated or the app is not showing ads; a
        // non-donor who sees ads gets it hidden.
        item.setVisible( ratingPrompt.app.storageGen.donated() || !ratingPrompt.app.isAds() );
        return true;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        RatingPrompt ratingPrompt = panelItem.ratingPrompt;
        // donors are asked to rate less often
        int interval = ratingPrompt.app.storageGen.donated().booleanValue() ? 25 : 5;
        // With interval 5, counter values 5, 10, 15 and so on pass the test; the prompt is then
        // shown 3 seconds later on the main handler.
        if ( ratingPrompt.app.storageGen.activityInc().longValue() % interval == 0L ) {
            ratingPrompt.app.mainHandler.postDelayed( new ShowRatingTask( ratingPrompt ), 3000L );
        }
        Panel panel = panelItem.panel;
        MessageManager messages = panel.app.atom.messages;
        Activity activity = panel.activity;
        long currentTimeMillis = System.currentTimeMillis();
        long lastMessageTs = messages.storage.messageTs();
        // fetch messages at most once every few hours
        if ( TimeUnit.HOURS.convert( currentTimeMillis - lastMessageTs, TimeUnit.MILLISECONDS ) > 3L ) {
            // HOURS.convert truncates, so 3 h 59 min counts as 3 and is skipped; a fetch runs only
            // after 4 whole hours, on the app executor.
            messages.app.executor.execute( new MessageFetcher( messages, activity, currentTimeMillis ) );
        }
    }
}
