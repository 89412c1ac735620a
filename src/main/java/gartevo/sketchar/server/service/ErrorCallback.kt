/*
 * Forwards an error code to an optional callback, ignoring a null one.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.server.ErrorCode

internal suspend fun errorCallback(callback: SketchARApi.ServerResult?, code: ErrorCode) {
    callback?.onError(code)
}
