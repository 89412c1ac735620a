/*
 * Sends the push token to the server, but only while the owner is authorised.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.query.FCMToken

internal class SendFcmTokenSuspend(private val token: String, private val owner: SketchARApi) : suspend () -> BaseResponse {
    override suspend fun invoke(): BaseResponse {
        val fcmToken = FCMToken()
        fcmToken.setToken(token)
        if (owner.authorised) {
            owner.service.sendFCMToken(owner.lang, fcmToken)
        }
        // An empty BaseResponse is returned whether or not the request was sent, and whatever
        // sendFCMToken returns is discarded.
        return BaseResponse()
    }
}
