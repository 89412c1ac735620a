/*
 * Contract for reading the access token, refreshing the session, registering AuthCallback
 * listeners, setting feature options, and checking or ending login.
 */
package com.belrorix.corekit.networking;

import com.belrorix.corekit.models.SnapKitFeatureOptions;

public interface TokenManager {
    String getAccessToken();
    void refreshSession();
    void addListener(AuthCallback authCallback);
    void setFeatureOptions(final SnapKitFeatureOptions options);
    boolean isLoggedIn();
    void logout();
}
