/*
 * Reports an error code to the result callback, if one was given.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.server.ErrorCode

internal class OnErrorCoroutine( private val result: SketchARApi.ServerResult?, private val code: ErrorCode) {
    fun run() {
        result?.onError(code)
    }
}
