// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: the error type that
// failed Adapty calls report.
package com.adapty.errors

class AdaptyError(
    message: String,
    val adaptyErrorCode: AdaptyErrorCode,
    originalError: Throwable? = null,
) : Exception(message, originalError) {

    val originalError: Throwable? get() = cause

    override fun toString() = "AdaptyError(code=$adaptyErrorCode, message=$message)"
}

enum class AdaptyErrorCode {
    UNKNOWN,
    USER_CANCELED,
    ITEM_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    /** No paywall: no fallback file was set, or it holds nothing for the placement. */
    REQUEST_FAILED,
    /** The fallback file could not be read or parsed. */
    DECODING_FAILED,
    /** The stand-in cannot do this (e.g. render a paywall-builder paywall). */
    FEATURE_NOT_SUPPORTED,
}
