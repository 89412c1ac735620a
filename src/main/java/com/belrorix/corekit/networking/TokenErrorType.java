/*
 * Failure reasons delivered through AuthCallback.onError.
 */
package com.belrorix.corekit.networking;

public enum TokenErrorType {
    NETWORK_ERROR,
    REVOKED_SESSION,
    NO_REFRESH_TOKEN,
    BUSY,
    UNKNOWN
}
