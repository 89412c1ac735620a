/*
 * Handles a tap on a push notification or on one of its action buttons. The broadcast carries the
 * push data as a serialized string map and, for a button, the button's id. The receiver rebuilds
 * the message and picks the matching button. It brings the app forward unless the chosen target is
 * marked background, then runs the action and hands the click to PushClient for listener and
 * analytics handling. Finally it dismisses the notification and collapses the system shade; any
 * exception is logged and the rest of the click is dropped.
 */
package com.eltenix.push.internal.logic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.push.external.DTDActionButton
import com.eltenix.push.external.DTDPushMessage
import com.eltenix.push.internal.logic.notification.ActionType

class PushClickReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_CLICK = "com.eltenix.android.push.CLICKED"
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing bundle is turned into an exception, so the catch below logs it and none of
            // the later steps run.
            val values = intent.getSerializableExtra(PushClient.MESSAGE_BUNDLE)
                ?: throw NullPointerException("null cannot be cast to non-null type java.util.HashMap<kotlin.String, kotlin.String>{ kotlin.collections.TypeAliasesKt.HashMap<kotlin.String, kotlin.String> }")
            @Suppress("UNCHECKED_CAST")
            val message = DTDPushMessage(values as HashMap<String, String>)
            val pushId = message.systemId
            val buttonId = intent.getStringExtra(PushClient.BUTTON_ID_BUNDLE)
            var button: DTDActionButton? = null
            if (buttonId != null) {
                for (actionButton: DTDActionButton in message.actions) {
                    if (actionButton.id == buttonId) {
                        button = actionButton
                        break
                    }
                }
            }
            // A matched button decides the background flag. An absent button id, or one matching
            // no action, falls back to the message's own flag.
            val isBackground: Boolean =
                if (button!=null){
                    button.isBackground
                }else{
                    message.isBackground
                }
            if(!isBackground) {
                openAppWithDeepLink(context, message, button)
            }
            ActionExecutor(context).executeAction(message, button)
            // getInstance creates and initializes the client if this process has none yet.
            PushClient.getInstance(context).onPushClicked(message, buttonId)
            // Removes the notification whose id equals the push's system id.
            NotificationManagerCompat.from(context).cancel(pushId)
            context.sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
        } catch (e: Exception) {
            EventsRouter.sendLog(DTDLogLevel.Error, "onReceive", e)
        }
    }

    /**
     * A button takes precedence over the message. A tapped button that is not of DEEPLINK type
     * opens the app with no URL, even if the message itself carries a deep link. Nothing starts
     * when the package has no launch intent.
     */
    fun openAppWithDeepLink(
        context: Context,
        pushMessage: DTDPushMessage,
        button: DTDActionButton?
    ) {
        val packageName = context.packageName
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.let {
            // With these flags an existing launcher activity is reused and any activities above it
            // are cleared, rather than a new copy being stacked.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val url =
                if (button != null) {
                    if (button.actionType == ActionType.DEEPLINK) {
                        button.actionString
                    } else null
                } else {
                    if (pushMessage.actionType == ActionType.DEEPLINK) {
                        pushMessage.actionString
                    } else null
                }
            if (url != null) {
                it.data = Uri.parse(url)
            }
            context.startActivity(it)
        }
    }
}
