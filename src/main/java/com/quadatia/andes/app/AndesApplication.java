/*
 * Application subclass that builds the app's shared services when the process starts and exposes
 * them as public fields. The constructor merges default and app-specific permissions and keeps the
 * product list. onCreate then creates, in order, the resource helpers, a single background
 * scheduler, a main-thread handler and executor, and disk storage, and records a device id and the
 * run count. Only after that does it create billing, ads and analytics, which read those earlier
 * fields. The helper queries combine stored install time, run count and billing state to decide
 * whether to show ads, whether this is the first run and whether the user is paying.
 */
package com.quadatia.andes.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.quadatia.andes.ads.AndesAdsManager;
import com.quadatia.andes.atom.AtomManager;
import com.quadatia.andes.billing.AndesBillingManager;
import com.quadatia.andes.billing.Product;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.log.Logger;
import com.quadatia.andes.resource.general.GenColors;
import com.quadatia.andes.resource.general.GenImages;
import com.quadatia.andes.resource.general.GenStrings;
import com.quadatia.andes.storage.CyboStorage;

import app.analytics.StartTask;
import lib.shared.android.permission.defaults.DefaultPermissions;
import app.atom.thread.HandlerExecutor;
import app.text.Strings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AndesApplication extends Application {

    public final String[] permissions;
    public final Product[] products;

    public GenStrings    stringGen;
    public GenColors     colorGen;
    public GenImages     imageGen;

    public Executor      mainExecutor;
    public AtomManager   atom;

    public ScheduledExecutorService executor;
    public Looper                mainLooper;
    public Handler               mainHandler;

    public CyboStorage storageGen;

    public AndesBillingManager billing;
    public AndesAdsManager     ads;

    public AndesApplication(final String[] permissions, final Product[] products) {
        // Default permissions first, then the app's own, without duplicates
        String[][] sources = {DefaultPermissions.PERMISSIONS, permissions};
        // A LinkedHashSet keeps first-seen order and drops repeats. For example, a permission in
        // both arrays appears once, in its position among the defaults.
        Collection<String> collection = new LinkedHashSet<>();
        for(String[] source : sources) {
            Collections.addAll(collection, source);
        }
        this.permissions = collection.toArray(new String[0]);
        this.products    = products;
    }

    /**
     * Checks every merged permission with no early exit and is true only if all are granted. An
     * empty permission list yields true.
     */
    public boolean hasPermissions() {
        boolean result = true;
        for(String permission : permissions) {
            result &= (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    /**
     * Whole days since the stored install timestamp. TimeUnit.convert truncates, so 47 elapsed
     * hours gives 1.
     */
    public long installedDays() {
        long dateCurrent  = System.currentTimeMillis();
        long dateInstall  = storageGen.installedTs();
        long elapsedInMs  = dateCurrent - dateInstall;
        return TimeUnit.DAYS.convert(elapsedInMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.stringGen     = new GenStrings(this);
        this.colorGen      = new GenColors(this);
        this.imageGen      = new GenImages(this);

        // One thread runs every task scheduled here, such as billing connects and history queries,
        // one at a time.
        this.executor      = Executors.newSingleThreadScheduledExecutor();
        this.mainLooper    = getMainLooper();
        this.mainHandler   = new Handler(mainLooper);
        this.mainExecutor  = new HandlerExecutor(mainHandler);

        // Storage must exist before the device id and run count are written below and before
        // billing and analytics read it.
        this.storageGen    = new CyboStorage(getFilesDir());

        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // Falls back to a random UUID when the secure setting is null or only whitespace.
        if(androidId == null || androidId.trim().isEmpty()) {
            androidId = UUID.randomUUID().toString();
        }
        storageGen.deviceId(androidId);
        // Counts this launch, so isFirstRun sees 1 on the very first onCreate.
        storageGen.runCountInc();

        // Billing schedules its connection on executor and reads storageGen, so it must come after
        // both are set. Analytics is created last and immediately queues a start event on its own
        // executor.
        this.billing = new AndesBillingManager(this, products);
        this.ads     = new AndesAdsManager(this);
        this.atom    = new AtomManager(this, getFilesDir(), false);
        this.atom.eventLogger.application.executor.execute(new StartTask(this.atom.eventLogger));
    }

    public void kill() {
        int pid = Process.myPid();
        Process.killProcess(pid);
    }

    /**
     * A field initializer, so it runs during construction, before onCreate. getClass gives the
     * runtime subclass.
     */
    public final Logger log = new Logger(getClass());

    /**
     * Formats "message.throwable: detail" plus the full stack trace and sends it to the analytics
     * tracker. Needs atom, so it works only after onCreate.
     */
    public void track(final String message, final Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String formatted =
        Strings.format("%s.throwable: %s\n%s", message, throwable.getMessage(), writer.toString());
        atom.eventLogger.track(formatted);
    }

    public boolean isAds() {
        // Ads begin once two full days have passed: installedDays of 0 or 1 gives false, and 2 or
        // more gives true.
        return installedDays() >= 2;
    }

    public boolean isFirstRun() {
        return storageGen.runCount() == 1L;
    }

    /**
     * Paying means the remove-ads subscription is purchased, or a donation is stored while
     * inappAllowed is still true. For example, donated plus a passed cutoff with no subscription
     * gives false.
     */
    public boolean isPaying() {
        boolean donated     = storageGen.donated();
        boolean inappAllowed= billing.inappAllowed();
        boolean removeAds   = billing.isProductInState(Product.SUB_REMOVEADS, AndesPurchaseState.Purchased);
        return (donated && inappAllowed) || removeAds;
    }

}
