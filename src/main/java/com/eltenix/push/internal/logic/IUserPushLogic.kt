/*
 * Contract for the user-facing push logic. Core calls initFirebaseOptions, when options are given,
 * before initUserPushLogic, which receives the runByAnalytics flag.
 */
package com.eltenix.push.internal.logic

import android.content.Intent
import com.eltenix.push.external.DTDPushListener
import com.google.firebase.FirebaseOptions

internal interface IUserPushLogic {
    var devicePushToken: String?
    val pushState: Boolean
    fun startPushService()
    fun initFirebaseOptions(firebaseData: FirebaseData) : FirebaseOptions?
    fun initUserPushLogic(runByAnalytics: Boolean)
    fun setPushListener(pushListener: DTDPushListener)
    fun setIntent(intent: Intent)
    fun pushIsAllowed(isPushAllowed: Boolean)
}
