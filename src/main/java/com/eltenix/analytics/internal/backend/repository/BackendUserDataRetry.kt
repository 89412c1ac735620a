/*
 * A BackendUserData variant that holds a retryAfter value as a Long.
 */
package com.eltenix.analytics.internal.backend.repository

internal data class BackendUserDataRetry(val retryAfter: Long) : BackendUserData()
