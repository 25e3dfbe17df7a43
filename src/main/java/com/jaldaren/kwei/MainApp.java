package com.jaldaren.kwei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.trace.LBSTraceClient;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.presenter.PushNavigator;
import com.jaldaren.kwei.ui.activity.StartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the app context for the static getters, the app-wide trace client, and
 * the stack of live activities (kept through ActivityLifecycleCallbacks).
 */
public class MainApp extends Application {

    static { // the screens' image views carry their own tags (photo index); Glide keeps its request under an id
        com.bumptech.glide.request.target.ViewTarget.setTagId(com.obnotix.yp.R.id.glide_tag);
    }

    private static MainApp app;

    public static Context appContext;

    /** The app-wide trace client; null when it could not be created. */
    public static LBSTraceClient instance;

    /** Live activities, oldest first. */
    private final List<Activity> activities = new ArrayList<Activity>();

    /** Started screens by local class name, written by BaseActivity between onStart and onStop. */
    private final Map<String, Boolean> startedActivities = new HashMap<String, Boolean>();

    /** Activities between onStart and onStop, of every kind. */
    private int startedCount;

    /**
     * Sets the context before anything else of the app runs (a manifest receiver may be built before onCreate), and
     * drops the singletons an earlier Application in the same JVM left (tests start a new one per test).
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
        AppPreferences.reset();
        PushNavigator.reset();
        com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper.reset();
        com.jaldaren.kwei.database.CgbDatabaseManager.reset();
        com.jaldaren.kwei.police.report.DataManager.reset();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) {
                    startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        try {
            instance = new LBSTraceClient(appContext);
        } catch (Exception e) {
            instance = null;
        }
    }

    public static MainApp getInstance() {
        return app;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /** True while at least one activity of the app is visible. */
    public boolean isAppFront() {
        return startedCount > 0;
    }

    public Map<String, Boolean> getStartedActivities() {
        return startedActivities;
    }

    /** Brings the app's task to the front, or starts it from the launcher screen. */
    public static void launchHome(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, StartActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /** Opens the screen from any context, a receiver's included. */
    public static void launchActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Finishes every live activity, newest first. */
    public static void finishAllActivities(Context context) {
        if (app == null) {
            return;
        }
        List<Activity> list = new ArrayList<Activity>(app.activities);
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Closes every screen of the app; the caller finishes itself after. */
    public static void exitApp(BaseActivity activity) {
        finishAllActivities(activity);
        if (app != null) {
            app.startedActivities.clear();
        }
    }
}
