/*
 * Creates a handler on the main looper for the Android coroutine main dispatcher.
 * createMainHandler prefers an asynchronous handler, using createAsync on API 28 and up or the
 * three-argument constructor from API 16, and otherwise falls back to a plain Handler. The static
 * initializer wraps the result in a HandlerContext once, at class load, and keeps it in
 * mainHandler.
 */
package unnamed;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcher;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class MainThreadHandler {
    public final static HandlerDispatcher mainHandler;

    public static final Handler createMainHandler(
        Looper looper,
        boolean async
    ) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        boolean asyncRequested = false;
        Handler handler = null;
        Constructor constructor;
        if (async) {
            asyncRequested = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // If this reflective lookup finds no method, NoSuchMethodException propagates
                    // out of createMainHandler instead of falling back.
                    Method createAsync = Handler.class.getDeclaredMethod(
                        "createAsync",
                        Looper.class
                    );
                    handler = (Handler) createAsync.invoke(
                        null,
                        looper
                    );

                } else {
                    // The async constructor is hidden on older platforms, so reach it by reflection
                    try {
                        constructor = Handler.class.getDeclaredConstructor(
                            Looper.class,
                            Handler.Callback.class,
                            Boolean.TYPE
                        );

                    } catch (NoSuchMethodException e) {
                        // Without that constructor, the result is a plain synchronous handler.
                        return new Handler(looper);
                    }

                    handler = (Handler) constructor.newInstance(
                        looper,
                        null,
                        true
                    );
                }
            }
        }

        // Covers async == false and devices below API 16; every other path has already set handler
        // or returned early.
        if (!asyncRequested || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return new Handler(looper);
        }

        return handler;
    }

    static {
        Object result;
        try {
            // Any Throwable from creating the handler is caught and wrapped as a Result.Failure,
            // so class initialization does not fail here; mainHandler is null whenever
            // Result.isFailure reports a failure.
            result = Result.wrap(
                new HandlerContext(
                    createMainHandler(
                        Looper.getMainLooper(),
                        true
                    ),
                    null
                )
            );
        } catch (Throwable e) {
            result = Result.wrap(
                new Result.Failure(e)
            );
        }

        mainHandler = Result.isFailure(result) ? null : (HandlerDispatcher) result;
    }
}
