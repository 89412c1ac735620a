/*
 * Sends a push token to the auth service only when authorised, and always returns an empty
 * response.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.query.FCMToken

internal suspend fun sendFcmTokenBlock(api:SketchARApi, token:String):BaseResponse {
    val fcmToken = FCMToken()
    fcmToken.token = token
    if(api.authorised)
        api.authService.sendFCMToken(api.lang, fcmToken)
    return BaseResponse()
}
