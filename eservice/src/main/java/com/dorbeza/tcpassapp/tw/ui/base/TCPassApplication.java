/*
 * Application class that reads logging, request encryption and activity type settings from string
 * resources. It then starts background setup of the preference store and of the session manager
 * with a Google sign-in client. onCreate runs this setup, applies the saved locale and registers
 * AppLifecycleObserver with the process lifecycle. Once the preference store reports initialized,
 * a later initServices call returns at once.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.session.SessionManager2;
import android.accounts.Account;

import android.app.Application;
import android.os.Looper;

import app.common.util.AppHelpers;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.dynamite.DynamiteLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import java.util.Objects;

import app.runner.IndexedRunnable;

import app.locale.AppLanguage;

import app.menu.PreferenceStore;


public class TCPassApplication extends Application {
    public final void initServices() {
        if (PreferenceStore.getInstance().initialized) {
            return;
        }
        String loggingFlag = getString(2131755524);
        String logTag = getString(2131755702);
        String authCaFlag = getString(2131755162);
        getString(2131755081);
        String encryptFlag = getString(2131755072);
        String activityType = getString(2131755066);
        // Each flag is true only for Y in either case; for example, "y" gives true and "N" gives
        // false.
        boolean loggingEnabled = loggingFlag.compareToIgnoreCase("Y") == 0;
        boolean authCa = authCaFlag.compareToIgnoreCase("Y") == 0;
        boolean encryptRequests = encryptFlag.compareToIgnoreCase("Y") == 0;
        AppHelpers.loggingEnabled = loggingEnabled;
        AppHelpers.logTag = logTag;
        AppHelpers.encryptRequests = encryptRequests;
        // Throws NullPointerException if the type string is null; the comparisons below are
        // case-sensitive.
        Objects.requireNonNull(activityType, "Name is null");
        // Maps the configured ActivityTypes name to its ordinal-like value
        int activityTypeValue;
        if (activityType.equals("FUNTC")) {
            activityTypeValue = 1;
        } else if (activityType.equals("HOTPOT")) {
            activityTypeValue = 2;
        } else {
            // Any other name throws IllegalArgumentException, which fails application startup
            // because onCreate calls this without a catch.
            if (!activityType.equals("OTHER")) {
                throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.ActivityTypes.".concat(activityType));
            }
            activityTypeValue = 3;
        }
        AppHelpers.activityType = activityTypeValue;
        DynamiteLoader.logVerbose("ENABLE LOGGING = " + loggingEnabled);
        DynamiteLoader.logVerbose("AUTH CA = " + authCa);
        if (!PreferenceStore.getInstance().initialized) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // The preferences are assigned before the background thread
            // that receives the store starts.
            preferenceStore.preferences = getSharedPreferences(PreferenceStore.class.getSimpleName(), MODE_PRIVATE);
            // StartupTask gets the store on its own thread, so onCreate does not wait for it.
            new Thread(new StartupTask(preferenceStore, 22)).start();
        }
        if (!SessionManager2.getInstance().initialized) {
            SessionManager2 sessionManager = SessionManager2.getInstance();
            sessionManager.application = this;
            // Default sign-in plus the e-mail scope.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            // Reads back the application just stored, so the sign-in client is built from this
            // instance.
            TCPassApplication application = (TCPassApplication) SessionManager2.getInstance().application;
            sessionManager.signInClient = GoogleSignIn.getClient(application, options);
            // Session setup continues on a background thread while onCreate moves on to locale and
            // lifecycle setup.
            new Thread(new IndexedRunnable(sessionManager, 1)).start();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DynamiteLoader.logVerbose("TCPassApplication onCreate");
        initServices();
        AppLanguage.applySavedLocale(getResources());
        AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();
        // Registers with the process-wide lifecycle owner, which outlives any single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
    }
}
