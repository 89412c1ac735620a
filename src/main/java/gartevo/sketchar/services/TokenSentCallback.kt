package gartevo.sketchar.services

import android.content.SharedPreferences
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

/**
 * При успешной отправке токена FCM на сервер сохраняем в prefs
 * отметку, что токен отправлен*/
class TokenSentCallback(private val token: String, private val prefs: SharedPreferences) : SketchARApi.ResponseCallback
{

    // Errors leave the flag unset, so the token is not marked as sent.
    override fun onError(code: ErrorType?) {}

    override fun onSuccess(response: BaseResponse?)
    {
        TimberLogger.logDebug("FCM", "send token success$token")
        // Set only after a successful response; apply() writes asynchronously.
        prefs.edit().putBoolean("pref_fcm_token_sent", true).apply()

    }

}
