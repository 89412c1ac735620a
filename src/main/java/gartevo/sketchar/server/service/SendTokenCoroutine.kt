/*
 * Wraps the token in an FCMToken query and sends it only while the API is authorised; either way
 * it returns a new BaseResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.server.query.FCMToken
import gartevo.sketchar.server.response.BaseResponse

internal class SendTokenCoroutine(private val fcmToken: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse {
        val fcmToken = FCMToken()
        fcmToken.token = this.fcmToken
        if (api.authorised) api.authService.sendFCMToken(api.lang, fcmToken)
        return BaseResponse()
    }
}
