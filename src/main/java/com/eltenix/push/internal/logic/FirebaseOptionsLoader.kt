/*
 * Builds Firebase options from the sender, project, application and API key values. Any exception
 * from the builder is logged as an error and yields null, which PushClient.initPushClient reports
 * as a registration failure.
 */
package com.eltenix.push.internal.logic

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.google.firebase.FirebaseOptions

object FirebaseOptionsLoader {
    fun loadOptions(senderId: String, projectId: String, mobilesdkIdApp: String, currentKey: String): FirebaseOptions? {
        return try {
            FirebaseOptions.Builder()
                .setGcmSenderId(senderId)
                .setProjectId(projectId)
                .setApplicationId(mobilesdkIdApp)
                .setApiKey(currentKey)
                .build()
        } catch (e: Exception) {
            EventsRouter.sendLog(DTDLogLevel.Error, "FirebaseOptionsLoader", e)
            null
        }
    }
}
