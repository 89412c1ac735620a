/*
 * Handles a tap on a push notification or on one of its action buttons. onReceive rebuilds the
 * DTDPushMessage from the intent's serialized map and finds the tapped button by id. On Android
 * versions before 12 it opens the app itself. It then runs the message action, reports the click
 * to Core.systemPushLogic and removes the notification. getClickedButton and getDeepLink resolve
 * the button and the deep link, and the button takes priority over the message.
 */
package com.eltenix.push.internal.logic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.push.external.DTDActionButton
import com.eltenix.push.external.DTDPushMessage
import com.eltenix.push.internal.core.Core
import com.eltenix.push.internal.logic.notification.ActionType
import com.eltenix.push.internal.utils.ConfigData

internal class ClickReceiver() {

    companion object {
        const val ACTION_CLICK = "com.eltenix.android.push.CLICKED"

        /**
         * A null id means the notification body was tapped; an id not found among the message
         * actions also yields null.
         */
        internal fun getClickedButton(pushMessage: DTDPushMessage, buttonId: String?): DTDActionButton? {
            if (buttonId == null) return null
            return pushMessage.actions.find { it.id == buttonId }
        }

        /**
         * The button, when present, decides alone: a button whose action type is not DEEPLINK
         * yields null even if the message itself is a deep link. Only without a button does the
         * message's own action apply.
         */
        internal fun getDeepLink(pushMessage: DTDPushMessage, button: DTDActionButton?): String? {
            if (button != null) {
                return if (button.actionType == ActionType.DEEPLINK) {
                    button.actionString
                } else {
                    null
                }
            } else if (pushMessage.actionType == ActionType.DEEPLINK) {
                return pushMessage.actionString
            }

            return null
        }
    }

    fun onReceive(context: Context, intent: Intent) {
        try {
            // The cast below throws if the extra is not a HashMap<String, String>; that exception
            // is caught and logged, so the click then has no effect at all.
            val bundle = intent.getSerializableExtra(ConfigData.MESSAGE_BUNDLE)
            bundle?.let {
                @Suppress("UNCHECKED_CAST")
                val pushMessage = DTDPushMessage(it as HashMap<String, String>)
                val systemId = pushMessage.systemId
                val btnId = intent.getStringExtra(ConfigData.BUTTON_ID_BUNDLE)
                val clickedButton = getClickedButton(pushMessage, btnId)

                // From Android 12 the platform restricts starting activities from a notification
                // trampoline, so the app is launched here only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // Example: a tapped foreground button launches the app, a background button
                    // launches nothing, and with no button the message's own isBackground flag
                    // decides.
                    val show: Boolean =
                        clickedButton != null && !clickedButton.isBackground
                    if (clickedButton != null) {
                        if (show) {
                            val intent =
                                context.packageManager.getLaunchIntentForPackage(context.packageName)

                            intent?.let {
                                // CLEAR_TOP with SINGLE_TOP brings an existing launch activity
                                // forward instead of stacking a new one, and the deep link, if
                                // any, travels as the intent data. If the package has no launch
                                // intent, nothing is started.
                                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                val deeplink = getDeepLink(pushMessage, clickedButton)
                                deeplink?.let { d -> it.data = Uri.parse(d) }
                                context.startActivity(it)
                            }
                        }
                    } else if (!pushMessage.isBackground) {
                        val intent =
                            context.packageManager.getLaunchIntentForPackage(context.packageName)

                        // Start app
                        intent?.let {
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            val deeplink = getDeepLink(pushMessage, clickedButton)
                            deeplink?.let { d -> it.data = Uri.parse(d) }
                            context.startActivity(it)
                        }
                    }
                }

                // Execute action associated with the click.
                context.let {
                    val actionExecutor = ActionExecutor(it)
                    actionExecutor.executeAction(pushMessage, clickedButton)
                }
                Core.systemPushLogic.onPushClicked(
                    context,
                    pushMessage,
                    btnId
                )
                val manager = NotificationManagerCompat.from(context)
                // The notification is cancelled with a null tag and the message's systemId as its
                // id, so only a notification posted with that same tag and id is removed.
                manager.cancel(null, systemId)

                // This broadcast collapses the notification shade; Android 12 no longer lets apps
                // send it, so it is sent only below that version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                }
            }
        } catch (e: Exception) {
            EventsRouter.sendLog(DTDLogLevel.Error, "onReceive", e)
        }
    }

}
