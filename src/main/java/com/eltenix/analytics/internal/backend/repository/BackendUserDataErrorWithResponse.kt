/*
 * Carries the response code and message of a failed identification request.
 */
package com.eltenix.analytics.internal.backend.repository

internal data class BackendUserDataErrorWithResponse(
    val response: Int,
    val message: String?
) : BackendUserData()
