/*
 * Keeps one push client per process that tracks the device token, the push permission and an app
 * listener, and reports pushes received and opened to the analytics router. Creation goes through
 * getInstance, which runs initialize (after setting up Firebase in initPushClient for the overload
 * that takes options) to load the saved permission and token or fetch a new one. Events arriving
 * before analytics is initialized are queued through PushBase and replayed by flushPendingTokens,
 * which setIntent and startPushService call. When no listener is set, the last received and opened
 * pushes are stored so that setPushListener can hand them over later.
 */
package com.eltenix.push.internal.logic

import android.content.Context
import android.content.Intent
import android.util.Log
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.push.external.DTDActionButton
import com.eltenix.push.external.DTDPushListener
import com.eltenix.push.external.DTDPushMessage
import com.eltenix.push.internal.utils.PushBase
import com.eltenix.push.internal.utils.PushConverter
import com.eltenix.push.internal.utils.PushConverter.PushType
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage

class PushClient(context: Context) {
    var context: Context = context

    /**
     * Starts true and is replaced by the saved value in initialize; from outside it changes only
     * through pushIsAllowed.
     */
    var pushState: Boolean = true
        get() {
            return field
        }
        private set(value) {
            field = value
        }

    private var listener: DTDPushListener? = null
    /**
     * Null until a token is loaded or fetched. A non-null value is what lets pushIsAllowed,
     * setPushListener and startPushService act on it.
     */
    var devicePushToken: String? = null

    /**
     * Acts only on a real change: the new state is persisted, and if a token is known it is resent
     * with the new permission. The listener hears of registration success only when pushes are
     * turned on.
     */
    fun pushIsAllowed(flag: Boolean) {
        if (pushState != flag) {
            pushState = flag
            PushBase.saveNotificationsState(context, pushState)
            val token = devicePushToken
            if (token != null) {
                sendPushToken(token, pushState)
                if (pushState) {
                    listener?.onPushServiceRegistrationSuccessful(token)
                }
            }
        }
    }

    private fun sendPushToken(token: String, isAllowed: Boolean) {
        EventsRouter.sendPushToken(token, isAllowed)
    }

    fun initialize() {
        if (!EventsRouter.isInit()) {
            EventsRouter.sendLog(DTDLogLevel.Error, "Do not use DTDMessaging module before initialize DTDAnalytics!",null)
        }
        // When this check fails nothing is loaded, so pushState keeps its default true and
        // devicePushToken stays null.
        if (PushUtils.checkPlayServices(context, listener)) {
            pushState = PushBase.loadNotificationsState(context)
            val token = PushBase.loadFirebaseToken(context)
            // A stored token is only adopted here and not sent; it goes out later through
            // startPushService or pushIsAllowed. A freshly fetched token is sent at once. An empty
            // stored value counts as no token.
            if (token.isNotEmpty()) {
                devicePushToken = token
            } else {
                // Keep the freshly fetched token and report it to the analytics module
                fetchToken { newToken ->
                    devicePushToken = newToken
                    sendPushToken(newToken, pushState)
                }
            }
        } else {
            EventsRouter.sendLog(DTDLogLevel.Debug, "Play services not exist.",null)
        }
    }

    fun fetchToken(handler: (String) -> Unit) {
        val task = PushUtils.getToken(context)
        // In the Tasks API, failure listeners are not called on cancellation. A cancellation
        // therefore reaches the listener from this completion callback, and a failure reaches it
        // from the failure callback below. The handler runs only on success.
        task.addOnCompleteListener { task: Task<String> ->
            if (!task.isSuccessful) {
                EventsRouter.sendLog(DTDLogLevel.Warning, "Fetching FCM registration token failed.",null)
                if (task.isCanceled) listener?.onPushServiceRegistrationFailed(task.exception.toString())
                return@addOnCompleteListener
            }
            // task.result is read only after success, since reading it on a failed task throws.
            handler(task.result)
        }
        task.addOnFailureListener { e: Exception ->
            listener?.onPushServiceRegistrationFailed(e.toString())
        }
    }

    /**
     * Takes a push open from an activity intent. Removing the extras means a second call with the
     * same intent finds no bundle, throws the exception above and only logs.
     */
    fun setIntent(pIntent: Intent) {
        try {
            val values = pIntent.getSerializableExtra(MESSAGE_BUNDLE)
                ?: throw NullPointerException("null cannot be cast to non-null type java.util.HashMap<kotlin.String, kotlin.String>{ kotlin.collections.TypeAliasesKt.HashMap<kotlin.String, kotlin.String> }")
            @Suppress("UNCHECKED_CAST")
            val message = DTDPushMessage(values as HashMap<String, String>)
            val buttonId = pIntent.getStringExtra(BUTTON_ID_BUNDLE)
            pIntent.removeExtra(MESSAGE_BUNDLE)
            pIntent.removeExtra(BUTTON_ID_BUNDLE)
            // Before analytics is ready the open is queued rather than tracked. The
            // flushPendingTokens call below then returns at once and leaves the queue for
            // startPushService.
            if(EventsRouter.isInit()){
                trackPushOpened(context, message,buttonId)
            } else{
                PushBase.saveTokensToSending(
                    context,
                    System.currentTimeMillis(),
                    PushConverter.PushType.PushOpened,
                    message.systemId,
                    message.isApiSource,
                    message.isPerformed,
                    message.isHidden,
                    buttonId
                )
            }
            flushPendingTokens()
        } catch (e: Exception) {
            Log.e(ElteNixTag, e.toString())
        }
    }

    /**
     * Replays queued events in stored order. PushOpened entries are also recorded as used, and
     * entries of any other type are skipped. Before analytics is initialized the queue is kept
     * untouched; otherwise it is cleared after the loop whatever happened to each entry.
     */
    fun flushPendingTokens() {
        if (!EventsRouter.isInit()) return
        val jsonArray = PushBase.loadTokensToSending(context)
        val length = jsonArray.length()
        if (length > 0) {
            for (i in 0 until length) {
                val string = jsonArray.get(i) as String
                val type =
                    PushConverter.getByKey(PushConverter.Keys.PushType, string)
                val timestamp =
                    PushConverter.getByKey(PushConverter.Keys.Timestamp, string) as Long
                val internalId =
                    PushConverter.getByKey(PushConverter.Keys.PushId, string) as Int

                // A replayed open is stored as a used token, so a later trackPushOpened for the
                // same non-API push id treats it as already clicked.
                when {
                    (type == PushType.PushOpened.name) -> {
                        if (EventsRouter.isInit()) {
                            val buttonId =
                                PushConverter.getByKey(
                                    PushConverter.Keys.ButtonId,
                                    string
                                ) as String?
                            val isApiSource = PushConverter.getByKey(
                                PushConverter.Keys.IsApiSource,
                                string
                            ) as Boolean
                            val isPerformed = PushConverter.getByKey(
                                PushConverter.Keys.IsPerformed,
                                string
                            ) as Boolean
                            val isHidden = PushConverter.getByKey(
                                PushConverter.Keys.IsHidden,
                                string
                            ) as Boolean
                            EventsRouter.sendPushOpened(timestamp, internalId, buttonId)
                            PushBase.saveUsedToken(
                                context,
                                System.currentTimeMillis(),
                                PushType.PushOpened,
                                internalId,
                                isApiSource,
                                isPerformed,
                                isHidden,
                                buttonId = buttonId
                            )
                        }
                    }
                    (type == PushType.PushReceived.name) -> {
                        if (EventsRouter.isInit()) {
                            EventsRouter.sendPushReceived(timestamp, internalId)
                        }
                    }
                }
            }
        }
        PushBase.clearTokensToSending(context)
    }

    /**
     * Linear search by id. It returns null for a null id or when no action has that id.
     */
    fun findActionButton(pushMessage: DTDPushMessage, buttonId: String?): DTDActionButton? {
        if(buttonId ==null) return null
        for (button in pushMessage.actions){
            if(button.id == buttonId){
                return button
            }
        }
        return null
    }

    fun trackPushOpened(context: Context, pushMessage: DTDPushMessage, actionButtonId: String?) {
        val pushId = pushMessage.systemId
        val buttonId = actionButtonId
        val pushButton = findActionButton(pushMessage, buttonId)
        // The used-token record, keyed by the push's system id as text, is what deduplicates
        // opens.
        val usedToken = PushBase.loadUsedToken(context, pushId.toString())

        // An open is tracked when this id has no used record, and always for API-sourced pushes.
        // For example, a second click on a non-API push with id 7 finds the record saved below and
        // only logs.
        if (usedToken == null || pushMessage.isApiSource) {
            // The listener is told at most once per message: perform marks it performed, and
            // hidden messages never reach it.
            if (!pushMessage.isPerformed && listener != null && !pushMessage.isHidden) {
                listener?.onPushNotificationOpened(pushMessage, pushButton)
                pushMessage.perform()
            }
            // Hidden messages still count as opened but run no action.
            if(!pushMessage.isHidden){
                val executor = ActionExecutor(context)
                executor.executeAction(pushMessage, pushButton)
            }

            val timestamp = System.currentTimeMillis()
            EventsRouter.sendPushOpened(timestamp, pushMessage.systemId, buttonId)
            PushBase.saveUsedToken(
                context,
                System.currentTimeMillis(),
                PushType.PushOpened,
                pushId,
                pushMessage.isApiSource,
                pushMessage.isPerformed,
                pushMessage.isHidden,
                buttonId = buttonId
            )
        } else {
            EventsRouter.sendLog(DTDLogLevel.Info, "You have already clicked on this push. Skipped...",null)
        }
    }

    /**
     * Called by the click receiver. The listener is notified directly, before tracking; if
     * analytics is not ready, the open is queued instead of tracked.
     */
    fun onPushClicked(message: DTDPushMessage, actionId: String?) {
        val button = findActionButton(message,actionId)
        if (listener != null) {
            listener!!.onPushNotificationOpened(message, button)
            message.perform()
        }
        if(EventsRouter.isInit()){
            trackPushOpened(context, message,actionId)
        } else {
            PushBase.saveTokensToSending(context, System.currentTimeMillis(), PushType.PushOpened, message.systemId,
                message.isApiSource, message.isPerformed, message.isHidden, actionId)
        }
        // Without a listener, the opened push is stored so that setPushListener can replay it to a
        // listener set later.
        if (listener == null) {
            PushBase.saveLastPushOpen(message.allPushData, actionId, context)
        }
    }

    /**
     * Mirrors onPushClicked for receipt: listener first, then send now or queue, then store the
     * data if no listener exists.
     */
    fun onPushReceived(message: DTDPushMessage) {
        listener?.onPushNotificationReceived(message.data)
        if(EventsRouter.isInit()){
            EventsRouter.sendPushReceived(System.currentTimeMillis(), message.systemId)
        } else {
            PushBase.saveTokensToSending(context, System.currentTimeMillis(), PushType.PushReceived, message.systemId,
                message.isApiSource, message.isPerformed, message.isHidden, message.actionString)
        }
        if (listener == null) {
            PushBase.saveLastPushReceived(message.allPushData, context)
        }
    }

    /**
     * Replays state to a newly set listener, but only when a token is known. A non-empty token is
     * reported as registration success, followed by the stored last received and last opened
     * pushes. With a null token nothing is replayed.
     */
    fun setPushListener(pushListener: DTDPushListener) {
        listener = pushListener
        val token = devicePushToken
        if (token != null) {
            if (token.isNotEmpty()){
                listener?.onPushServiceRegistrationSuccessful(token)
            }

            val lastPushReceived = PushBase.loadLastPushReceived(context)
            val lastPushOpened = PushBase.loadLastPushOpen(context)

            if (lastPushReceived.message.isNotEmpty()) {
                listener?.onPushNotificationReceived(lastPushReceived.message)
            }

            if (lastPushOpened.message.isNotEmpty()) {
                val pushMessage =
                    DTDPushMessage(HashMap(lastPushOpened.message))

                // A stored open without an action id is replayed with no button.
                val button =
                    if (lastPushOpened.actionId == null) null
                        else findActionButton(pushMessage, lastPushOpened.actionId)
                listener?.onPushNotificationOpened(pushMessage, button)
            }
        }
    }

    /**
     * Sends the known token with the current permission, then replays queued events if analytics
     * is ready.
     */
    fun startPushService() {
        val token = devicePushToken
        if (token != null) {
            sendPushToken(token, pushState)
        }
        flushPendingTokens()
    }

    fun displayPushNotification(context: Context, messageData: Map<String, String>) {
        // Only data carrying the "_k" key is rendered; other messages are ignored.
        if (messageData["_k"] != null) {
            NotificationMaker(context.applicationContext, messageData).execute()
        }
    }

    /**
     * Same as above, taking the data map from a Firebase RemoteMessage.
     */
    fun displayPushNotification(context: Context, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data["_k"] != null) {
            NotificationMaker(context.applicationContext, data).execute()
        }
    }

    companion object {
        /**
         * Volatile so that the unlocked null check in getInstance sees a fully published instance.
         */
        @Volatile
        var instance: PushClient? = null

        /**
         * Double-checked creation: only the first caller builds the client from the application
         * context and runs initialize. Later calls return the same object.
         */
        fun getInstance(context: Context): PushClient {
            if (instance == null) {
                synchronized(PushClient::class) {
                    if (instance == null) {
                        instance = PushClient(context.applicationContext)
                        instance!!.initialize()
                    }
                }
            }
            return instance!!
        }

        /**
         * Always takes the lock. When an instance already exists, the Firebase values are ignored
         * and the existing client is returned, so they matter only on the first call.
         */
        fun getInstance(
            context: Context,
            senderId: String,
            projectId: String,
            mobilesdkIdApp: String,
            currentKey: String
        ): PushClient {
            synchronized(PushClient::class) {
                if (instance == null) {
                    instance = PushClient(context.applicationContext)
                    instance!!.initPushClient(senderId, projectId, mobilesdkIdApp, currentKey)
                }
                return instance!!
            }
        }

        const val ElteNixTag = "|ElteNix messaging|"
        const val BUTTON_ID_BUNDLE = "com.eltenix.android.BUTTON_ID"
        const val MESSAGE_BUNDLE = "com.eltenix.android.MESSAGE_BUNDLE"
    }

    /**
     * Sets up the Firebase app with the given options before initialize runs.
     */
    fun initPushClient(senderId: String, projectId: String, mobilesdkIdApp: String, currentKey: String) {
        val options = FirebaseOptionsLoader.loadOptions(senderId, projectId, mobilesdkIdApp, currentKey)
        if (options == null) {
            // When this is called from getInstance no listener is set yet, so the failure reaches
            // only the log. The client is then left with no token and no loaded state.
            listener?.onPushServiceRegistrationFailed("FirebaseOptions is not correct. Push notification can't work.")
            EventsRouter.sendLog(DTDLogLevel.Debug, "FirebaseOptions is not correct. Push notification can't work.",null)
            return
        }
        FirebaseApp.initializeApp(context, options)
        initialize()
    }
}
