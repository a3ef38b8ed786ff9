/*
 * Keeps the application context in a static field once the process starts and passes it to
 * ToastUtil, so toasts need no activity.
 */
package com.rensalia.sdwatercamera.AD;

import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class MyApp extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ToastUtil.init(sContext);
    }

    /**
     * Gives null until onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
