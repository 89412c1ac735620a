/*
 * Static helper that builds an AuthorizedInterceptor from the supplied pieces.
 */
package com.belrorix.corekit.networking;

import com.google.gson.Gson;

import javax.inject.Provider;

public abstract class AuthApiFactory implements Provider {

    public static AuthorizedInterceptor create(okhttp3.c okHttpClient, Gson gson, AuthInterceptor authInterceptor, Object baseInterceptor) {
        // The last argument is cast to BaseInterceptor, so any other type throws
        // ClassCastException here.
        return new AuthorizedInterceptor(okHttpClient, gson, authInterceptor, (BaseInterceptor) baseInterceptor);
    }
}
