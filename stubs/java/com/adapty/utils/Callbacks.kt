// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: the callback types and
// AdaptyResult, with the shapes of the SDK's 3.x API.
package com.adapty.utils

import com.adapty.errors.AdaptyError

fun interface Callback<in T> {
    fun onResult(result: T)
}

/**
 * Receives an [AdaptyResult]: Success with the value, or Error with an [AdaptyError]. A callback
 * for a wider value type is accepted where a narrower one is asked for.
 */
fun interface ResultCallback<in T> : Callback<AdaptyResult<T>>

/** Receives null on success, else the error. */
fun interface ErrorCallback : Callback<AdaptyError?> {
    override fun onResult(result: AdaptyError?)
}

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>() {
        override fun toString() = "Success(value=$value)"
    }

    class Error(val error: AdaptyError) : AdaptyResult<Nothing>() {
        override fun toString() = "Error(error=$error)"
    }
}
