// Stand-in for the renamed Snap Login Kit (com.belrorix.loginkit), which no registry serves: the
// component that SnapLoginProvider (in the tree) takes its LoginService from. There is no Snapchat
// sign-in here: the service answers "not signed in" (isLoggedIn false), sign-in and token requests
// (login*, authorize*, refresh*) fail on the main thread with the kit's own exceptions (a failed
// sign-in is told to the login state listeners too), and logout has nothing to clear.
// The service implements the tree's LoginService interface through a dynamic proxy, so this file
// does not depend on the app classes that interface names.
package com.belrorix.loginkit.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrorix.corekit.SnapKitComponent;
import com.belrorix.loginkit.LoginCallback;
import com.belrorix.loginkit.TokenCallback;
import com.belrorix.loginkit.exceptions.AuthorizationException;
import com.belrorix.loginkit.exceptions.TokenException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.inject.Provider;

public final class LoginKitComponent {

    private static final String TAG = "LoginKit";
    private static final String LOGIN_SERVICE = "com.belrorix.loginkit.LoginService";

    public final SnapKitComponent snapKitComponent;
    public final Provider<Object> loginServiceProvider;

    public LoginKitComponent(SnapKitComponent snapKitComponent, LoginKitBuilder builder) {
        this.snapKitComponent = snapKitComponent;
        final Object service = createLoginService();
        this.loginServiceProvider = new Provider<Object>() {
            @Override
            public Object get() {
                return service;
            }
        };
    }

    public static final class LoginKitBuilder {
        public final SnapKitComponent snapKitComponent;

        public LoginKitBuilder(SnapKitComponent snapKitComponent) {
            this.snapKitComponent = snapKitComponent;
        }
    }

    private static Object createLoginService() {
        Class<?> serviceInterface;
        try {
            serviceInterface = Class.forName(LOGIN_SERVICE);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(LOGIN_SERVICE + " is not in the build", e);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // the login state listeners the app adds: told of a failed sign-in, as the kit tells them
        final java.util.List<Object> stateCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
        return Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[]{serviceInterface},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "LoginService(not signed in)";
                        default:
                            break;
                    }
                    if (method.getName().equals("addLoginStateCallback")) {
                        stateCallbacks.add(args[0]);
                        return null;
                    }
                    if (method.getName().equals("removeLoginStateCallback")) {
                        stateCallbacks.remove(args[0]);
                        return null;
                    }
                    if (method.getReturnType() == boolean.class) {
                        // isLoggedIn and any other status question: nobody is signed in.
                        return false;
                    }
                    Log.w(TAG, method.getName() + ": Snapchat sign-in is not available");
                    if (args != null && isSignInRequest(method.getName())) {
                        for (Object callback : args) {
                            if (callback != null) {
                                mainHandler.post(() -> fail(callback));
                            }
                        }
                        if (method.getName().startsWith("login") || method.getName().startsWith("authorize")) {
                            for (Object callback : stateCallbacks) {
                                if (callback instanceof LoginCallback) mainHandler.post(() -> fail(callback));
                            }
                        }
                    }
                    return null;
                });
    }

    /** Sign-in and token requests answer with a failure; other calls (listeners, logout) have nothing to report. */
    private static boolean isSignInRequest(String name) {
        return name.startsWith("login") || name.startsWith("authorize") || name.startsWith("refresh")
                || name.startsWith("fetch") || name.startsWith("startTokenGrant");
    }

    /** Hands the callback the kit's failure: a TokenException for token requests, else an AuthorizationException. */
    private static void fail(Object callback) {
        if (callback instanceof TokenCallback) {
            ((TokenCallback) callback).onError(new TokenException(TokenException.TokenErrorCode.NO_REFRESH_TOKEN));
            return;
        }
        AuthorizationException error = new AuthorizationException(AuthorizationException.LoginErrorCode.AUTHORIZATION_FAILURE);
        if (callback instanceof LoginCallback) {
            ((LoginCallback) callback).onError(error);
            return;
        }
        // A callback of another type: its one-argument method that takes the exception, if any.
        for (Method m : callback.getClass().getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length == 1 && params[0] != Object.class && params[0].isInstance(error)) {
                try {
                    m.invoke(callback, error);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.w(TAG, "callback " + m + " failed", e);
                }
                return;
            }
        }
    }
}
