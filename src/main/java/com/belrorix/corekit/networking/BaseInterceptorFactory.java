/*
 * Static helper returning a new BaseInterceptor bound to the given base URL.
 */
package com.belrorix.corekit.networking;

import javax.inject.Provider;

public abstract class BaseInterceptorFactory implements Provider {

    public static BaseInterceptor create(String baseUrl) {
        return new BaseInterceptor(baseUrl);
    }
}
