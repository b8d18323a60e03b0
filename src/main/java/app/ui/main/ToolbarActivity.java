/*
 * Base activity that owns a Panel holding its layout and toolbar options. In onCreate it sets the
 * content view and the support toolbar, and it forwards activity results to the panel's listeners.
 * On start it checks the app's permissions and requests them if needed. The constructor only
 * records settings in the panel; onCreate fills in the panel's app, listener list and settings
 * store, so onStart and the result callbacks depend on onCreate having run. Permission results for
 * request code 1 are sorted into granted and denied lists, and each permission listener is
 * notified.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.resource.general.GenStrings;

import app.broadcast.ListenerBroadcaster;
import app.atom.common.AndesUtils;
import app.settings.SettingsStore;
import app.settings.listener.PermissionListener;
import app.ui.host.ActivityHost;
import app.ui.observer.ListenerList;
import app.ui.observer.callback.Callback;
import app.ui.panel.Panel;

import java.util.ArrayList;
import java.util.Iterator;

public class ToolbarActivity extends AppCompatActivity implements ActivityHost
{
    public final Panel panel;
    
    public final int toolbarId;
    
    public ToolbarActivity( int layoutId, int toolbarId, boolean homeAsUp, boolean showHome, boolean requestPermissions )
    {
        // Passes this activity twice; onCreate later reads both panel.activity and panel.host,
        // casting the host back to ToolbarActivity.
        this.panel = new Panel( this, this, layoutId, homeAsUp, showHome, requestPermissions );
        
        this.toolbarId = toolbarId;
    }
    
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        
        // Every registered callback is notified on any result, whatever the request or result
        // code.
        for ( Callback callback : panel.listeners.listeners )
        {
            callback.onComplete();
        }
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Fills the panel fields the constructor left unset; later methods such as onStart and
        // onRequestPermissionsResult read them.
        panel.app = AndesUtils.getApp( panel.activity );
        panel.listeners = new ListenerList();
        panel.settings = new SettingsStore( panel.activity );
        panel.activity.setContentView( panel.layoutId );
        boolean homeAsUp = panel.homeAsUp;
        boolean showHome = panel.showHome;
        ToolbarActivity activity = (ToolbarActivity) panel.host;
        // The lookup works only after setContentView above; before that the toolbar view would not
        // be found.
        Toolbar toolbar = (Toolbar) activity.findViewById( activity.toolbarId );
        activity.getDelegate().setSupportActionBar( toolbar );
        ActionBar actionBar = activity.getSupportActionBar();
        // Guarded because getSupportActionBar can return null.
        if ( actionBar != null )
        {
            actionBar.setDisplayHomeAsUpEnabled( homeAsUp );
            actionBar.setHomeButtonEnabled( homeAsUp );
            actionBar.setDisplayShowHomeEnabled( showHome );
            // The logo is always off, whatever the constructor flags say.
            actionBar.setDisplayUseLogoEnabled( false );
        }
    }
    
    @Override
    public void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        // Replacing the stored intent makes later getIntent calls return the newest intent instead
        // of the launching one.
        panel.activity.setIntent( intent );
    }
    
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] results )
    {
        super.onRequestPermissionsResult( requestCode, permissions, results );
        ListenerBroadcaster broadcaster = panel.settings;
        // Only request code 1, the code onStart uses, is handled; other codes fall through
        // untouched.
        if ( requestCode == 1 )
        {
            ArrayList granted = new ArrayList<>();
            ArrayList denied = new ArrayList<>();
            // results[i] belongs to permissions[i].
            for ( int i = 0; i < permissions.length; i++ )
            {
                String permission = permissions[i];
                ( results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied ).add( permission );
            }
            for ( Iterator iterator = broadcaster.listeners.iterator(); iterator.hasNext(); )
            {
                // Each entry in the settings broadcaster must be a PermissionListener for this
                // cast to succeed; each gets onResult once.
                PermissionListener listener = (PermissionListener) iterator.next();
                listener.onResult();
            }
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        panel.activity.getIntent();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // The event name is the panel logger's tag plus .onStart; for example, tag Main gives
        // Main.onStart.
        panel.app.atom.eventLogger.track( panel.logger.tag + ".onStart" );
        if ( panel.requestPermissions )
        {
            String[] permissions = panel.app.permissions;
            SettingsStore settings = panel.settings;
            // 1 while every permission is already granted
            int allGranted = 1;
            for ( String permission : permissions )
            {
                // With no permissions listed, the flag stays 1 and nothing is requested.
                allGranted &= ContextCompat.checkSelfPermission( settings.activity, permission ) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            }
            // Example: with three permissions where the second is denied, 1 & 0 & 1 gives 0, so
            // the request path runs.
            if ( allGranted == 0 )
            {
                SettingsStore rationaleSettings = panel.settings;
                boolean showRationale = false;
                for ( String permission : permissions )
                {
                    Activity activity = rationaleSettings.activity;
                    // The rationale check needs API 23 (M); on older versions it counts as false,
                    // so no dialog appears there.
                    showRationale |= Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.shouldShowRequestPermissionRationale( permission ) : false;
                }
                // The dialog is shown alongside the system request, not before it; its OK button
                // has no listener and only dismisses the dialog.
                if ( showRationale )
                {
                    Context context = panel.activity;
                    GenStrings stringGen = panel.app.stringGen;
                    String title = stringGen.permissionTitle;
                    String message = stringGen.permissionRationale;
                    AlertDialog.Builder builder = new AlertDialog.Builder( context );
                    builder.setTitle( title );
                    builder.setMessage( message );
                    String ok = ( (AndesApplication) context.getApplicationContext() ).stringGen.ok;
                    builder.setPositiveButton( ok, null );
                    builder.show();
                }
                SettingsStore requestSettings = panel.settings;
                if ( permissions.length > 0 )
                {
                    // Request code 1 matches the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions( requestSettings.activity, permissions, 1 );
                }
            }
        }
    }
}
