/*
 * Pairs a request payload string with the identifiers sent with it.
 */
package com.eltenix.analytics.internal.backend.repository

import com.eltenix.analytics.internal.backend.Identifiers

internal data class BackendMessage(
    val data: String,
    val id: Identifiers
)
