/*
 * Connects Firebase setup, the user's on/off push preference and an app-supplied listener, and
 * reports push activity to the analytics router. initFirebaseOptions starts the default
 * FirebaseApp, initUserPushLogic restores the saved push state, and startPushService requests the
 * device token asynchronously. setPushListener replays the known token and the last stored
 * received and opened pushes to a listener registered late. Opened pushes from setIntent go to the
 * system push logic while the router is initialized, and are otherwise queued in storage until
 * processPendingTokens drains them. pushState, devicePushToken and pushListener are shared between
 * the app's calls and the token callback.
 */
package com.eltenix.push.internal.logic

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.push.external.DTDPushListener
import com.eltenix.push.external.DTDPushMessage
import com.eltenix.push.internal.logic.notification.ActionType
import com.eltenix.push.internal.services.PushService
import com.eltenix.push.internal.utils.ConfigData
import com.eltenix.push.internal.utils.PushBase
import com.eltenix.push.internal.utils.PushConverter
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

class UserPushLogic(
    private val context: Context,
    private val pushService: PushService,
    private val systemPushLogic: ISystemPushLogic
) : IUserPushLogic {

    /**
     * Stays true until initUserPushLogic loads the stored value; it is sent with every token and
     * gates the listener's success callback.
     */
    override var pushState = true
    private var pushListener: DTDPushListener? = null
    /**
     * Null until the token request succeeds; pushIsAllowed and setPushListener do nothing with the
     * token before then.
     */
    override var devicePushToken: String? = null

    /**
     * Returns null when pushService cannot build options, reporting the failure to the listener if
     * one is already set and always to the log; otherwise it starts FirebaseApp and returns the
     * options.
     */
    override  fun initFirebaseOptions(firebaseData: FirebaseData): FirebaseOptions? {
        val firebaseOptions = pushService.loadFirebaseOptions(firebaseData)

        if (firebaseOptions == null) {
            pushListener?.onPushServiceRegistrationFailed("FirebaseOptions is not correct. Push notification can't work.")
            EventsRouter.sendLog(DTDLogLevel.Debug, "FirebaseOptions is not correct. Push notification can't work.", null)
            return firebaseOptions
        }

        // A second call finds the default app already running; the exception is ignored so the
        // options are still returned.
        try {
            FirebaseApp.initializeApp(context, firebaseOptions)
        } catch (e: IllegalStateException) {
            // FirebaseApp is already initialized
        }
        return firebaseOptions
    }

    override fun initUserPushLogic(runByAnalytics: Boolean) {
        // When analytics started this module before the router was ready, it stops here, so
        // pushState keeps its default of true.
        if (!EventsRouter.isInit() && runByAnalytics) {
            EventsRouter.sendLog(DTDLogLevel.Error, "Do not use DTDMessaging module before initialize DTDAnalytics!", null)
            return
        }

        // Without Google services the stored push state is never loaded.
        if (!pushService.checkGoogleServices()) {
            return
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33; a missing grant is logged
        // and setup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
            if (context.checkCallingOrSelfPermission(notificationPermission) != PackageManager.PERMISSION_GRANTED) {
                EventsRouter.sendLog(DTDLogLevel.Warning, "Notifications don't work. Permission $notificationPermission is not granted.", null)
            }
        }

        pushState = PushBase.loadNotificationsState(context)
    }

    /**
     * Acts only on a real change. Example: false to true with token "abc" saves true, sends
     * ("abc", true) and calls onPushServiceRegistrationSuccessful("abc"). True to false sends
     * ("abc", false) with no listener call.
     */
    override fun pushIsAllowed(state: Boolean) {
        if (pushState != state) {
            pushState = state
            PushBase.saveNotificationsState(context, this.pushState)
            devicePushToken?.let { pToken ->
                EventsRouter.sendPushToken(pToken, pushState)
                if (pushState) {
                    pushListener?.onPushServiceRegistrationSuccessful(pToken)
                }
            }
        }
    }

    /**
     * A missing or mistyped message extra makes the cast throw, which the catch below logs.
     * Removing both extras stops a reused intent from reporting the same open twice. If the router
     * is not ready, the open is queued with the current time.
     */
    override fun setIntent(pIntent: Intent) {
        try {
            @Suppress("UNCHECKED_CAST")
            val map = pIntent.getSerializableExtra(ConfigData.MESSAGE_BUNDLE) as HashMap<String, String>
            val pMessage = DTDPushMessage(map)
            val pushId = pIntent.getStringExtra(ConfigData.BUTTON_ID_BUNDLE)
            pIntent.removeExtra(ConfigData.MESSAGE_BUNDLE)
            pIntent.removeExtra(ConfigData.BUTTON_ID_BUNDLE)
            if (EventsRouter.isInit()) {
                systemPushLogic.checkSavedData(context, pMessage, pushId)
            } else {
                PushBase.saveTokensToSending(
                    context,
                    System.currentTimeMillis(),
                    PushConverter.PushType.PushOpened,
                    pMessage.systemId,
                    pMessage.isApiSource,
                    pMessage.isPerformed,
                    pMessage.isHidden,
                    pushId
                )
            }
            // This drains the queue only when the router is initialized; otherwise the queued open
            // stays stored.
            processPendingTokens()
        } catch (e: Exception) {
            EventsRouter.sendLog(DTDLogLevel.Error, ConfigData.elteNixTag, e)
        }
    }

    /**
     * Replays state to a listener registered after the events happened: the token if non-empty,
     * then the last received and last opened push when their message maps are non-empty.
     */
    override fun setPushListener(pushListener: DTDPushListener) {
        this.pushListener = pushListener
        systemPushLogic.setPushListener(pushListener)

        devicePushToken?.let {
            if (it.isNotEmpty()) {
                pushListener.onPushServiceRegistrationSuccessful(it)
            }
        }

        PushBase.loadLastPushReceived(context).let {
            if (it.message.isNotEmpty()) {
                pushListener.onPushNotificationReceived(it.message)
            }
        }

        PushBase.loadLastPushOpen(context).let { open ->
            if(open.message.isNotEmpty()) {
                val message = DTDPushMessage(HashMap(open.message)).apply {
                    open.actionType?.let {
                        // A stored key that matches no ActionType leaves actionType null.
                        this.actionType = ActionType.values().firstOrNull { act ->
                            act.key == it
                        }
                    }
                }

                pushListener.onPushNotificationOpened(message, systemPushLogic.getClickedButton(message, open.actionId))
            }
        }

    }

    /**
     * The token arrives later through the callback, while processPendingTokens runs at once and
     * does not wait for it.
     */
    override fun startPushService() {
        pushService.obtainFireBaseToken(object : FirebaseTokenCallback {
            override fun onSuccess(firebaseToken: String) {
                devicePushToken = firebaseToken
                EventsRouter.sendPushToken(firebaseToken, pushState)
                if (pushState) {
                    pushListener?.onPushServiceRegistrationSuccessful(firebaseToken)
                }
            }

            override fun onError(errorText: String) {
                pushListener?.onPushServiceRegistrationFailed(errorText)
            }

        })
        processPendingTokens()
    }

    /**
     * Returning early keeps the queue for a later call. Each entry is a stored string that
     * PushConverter decodes field by field.
     */
    fun processPendingTokens() {
        if (!EventsRouter.isInit()) return
        PushBase.loadTokensToSending(context).let { array ->
            for (i in 0 until array.length()) {
                (array.get(i) as String).let { token ->
                    val pType = PushConverter.getByKey(PushConverter.Keys.PushType, token)
                    // These casts require the stored field types to match exactly.
                    val timestamp = PushConverter.getByKey(PushConverter.Keys.Timestamp, token) as Long
                    val pushId = PushConverter.getByKey(PushConverter.Keys.PushId, token) as Int
                    when (pType) {
                        "PushOpened" -> {
                            if (EventsRouter.isInit()) {
                                var buttonId = PushConverter.getByKey(PushConverter.Keys.ButtonId, token) as String?
                                val isApiSource = PushConverter.getByKey(PushConverter.Keys.IsApiSource, token) as Boolean
                                val isPerformed = PushConverter.getByKey(PushConverter.Keys.IsPerformed, token) as Boolean
                                val isHidden = PushConverter.getByKey(PushConverter.Keys.IsHidden, token) as Boolean
                                // an empty button id is sent as null
                                if (buttonId == "") {
                                    buttonId = null
                                }
                                // The used-token record gets the current time, not the queued
                                // timestamp.
                                EventsRouter.sendPushOpened(timestamp, pushId, buttonId)
                                PushBase.saveUsedToken(
                                    context,
                                    System.currentTimeMillis(),
                                    PushConverter.PushType.PushOpened,
                                    pushId,
                                    isApiSource,
                                    isPerformed,
                                    isHidden,
                                    buttonId
                                )
                            }
                        }
                        "PushReceived" -> {
                            if (EventsRouter.isInit()) {
                                EventsRouter.sendPushReceived(timestamp, pushId)
                            }
                        }
                    }
                }
            }
        }
        // The whole queue is cleared after the loop, including entries whose type matched neither
        // branch.
        PushBase.clearTokensToSending(context)
    }
}
