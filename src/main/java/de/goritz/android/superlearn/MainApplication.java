package de.goritz.android.superlearn;

import android.app.Application;
import android.content.Context;

import unnamed.AppSession;

/**
 * The app's Application: holds the application Context for the classes that read it at class load
 * and starts the app session afresh, as a new process does.
 */
public class MainApplication extends Application {

    public static final Companion companion = new Companion();
    public static final ContextHolder contextHolder = new ContextHolder();

    @Override
    public void onCreate() {
        super.onCreate();
        companion.instance = this;
        contextHolder.context = this;
        AppSession.instance.start();
    }

    public static final class Companion {
        private Application instance;

        public Application getInstance() {
            return instance;
        }
    }

    public static final class ContextHolder {
        private Context context;

        public Context getContext() {
            return context;
        }
    }
}
