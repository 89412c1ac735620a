/*
 * Routes received and opened pushes to an optional app listener and to analytics. While
 * EventsRouter is not yet initialized, events are stored through PushBase.saveTokensToSending
 * instead of being sent. Without a listener, the last received or opened push is also stored.
 * checkSavedData handles an open once analytics is up: it skips repeat opens of the same non-API
 * push, notifies the listener if still needed, runs the action and records the open as used.
 */
package com.eltenix.push.internal.logic

import android.content.Context
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.push.external.DTDActionButton
import com.eltenix.push.external.DTDPushListener
import com.eltenix.push.external.DTDPushMessage
import com.eltenix.push.internal.logic.notification.ActionType
import com.eltenix.push.internal.utils.PushBase
import com.eltenix.push.internal.utils.PushConverter

/**
 * All push notification life cycle logic.
 */
internal class SystemPushLogic() : ISystemPushLogic {
    private var pushListener: DTDPushListener? = null

    /**
     * Notifies the listener and reports the received push.
     * If analytics is not initialized, the push data is saved for sending later.
     */

    override fun onPushReceived(context: Context, message: DTDPushMessage) {
        // The listener hears about the push before it is reported; with no listener set, nothing
        // is notified and the push is kept as the last received one below.
        pushListener?.onPushNotificationReceived(message.allPushData)

        if (EventsRouter.isInit()) {
            EventsRouter.sendPushReceived(System.currentTimeMillis(), message.systemId)
        } else {
            PushBase.saveTokensToSending(
                context, System.currentTimeMillis(), PushConverter.PushType.PushReceived,
                message.systemId, message.isApiSource, message.isPerformed,
                message.isHidden, message.actionString
            )
        }

        if (pushListener == null){
            PushBase.saveLastPushReceived(message.allPushData, context)
        }
    }

    override fun onPushClicked(context: Context, message: DTDPushMessage, actionId: String?) {

        val clickedButton = getClickedButton(message, actionId)
        // When a listener is present, it is told at once and perform() is called on the message
        // before checkSavedData sees it; checkSavedData checks isPerformed before notifying again.
        pushListener?.let {
            it.onPushNotificationOpened(message, clickedButton)
            message.perform()
        }

        // Whether the open is reported now or stored as pending depends only on
        // EventsRouter.isInit().
        if (EventsRouter.isInit()) {
            checkSavedData(context, message, actionId)
        } else {
            PushBase.saveTokensToSending(
                context, System.currentTimeMillis(),
                PushConverter.PushType.PushOpened,
                message.systemId, message.isApiSource,
                message.isPerformed, message.isHidden,
                actionId
            )
        }

        if (pushListener == null){
            // A missing message action type is stored as ActionType.APP.
            PushBase.saveLastPushOpen(message.allPushData, actionId, message.actionType ?: ActionType.APP, context)
        }
    }

    /**
     * @param actionId actionId (String nullable) for identification concrete button that pushed by user.
     */
    override fun checkSavedData(context: Context, pushMessage: DTDPushMessage, actionId: String?) {
        val id = pushMessage.systemId
        val clickedButton = getClickedButton(pushMessage, actionId)
        // A used token saved earlier under this systemId means the open was already reported, so
        // nothing is sent or executed again. Messages with isApiSource bypass this check and are
        // reported every time.
        if (PushBase.loadUsedToken(context, id.toString()) != null && !pushMessage.isApiSource) {
            EventsRouter.sendLog(
                DTDLogLevel.Info,
                "You have already clicked on this push. Skipped...",
                null
            )
            return
        }

        // All three conditions must hold: the message is not yet performed, a listener is set, and
        // the message is visible.
        if (!pushMessage.isPerformed && pushListener != null && !pushMessage.isHidden) {
            pushListener?.onPushNotificationOpened(pushMessage, clickedButton)
            pushMessage.perform()
        }

        // Hidden messages are reported, but their action is not executed.
        if (!pushMessage.isHidden) {
            ActionExecutor(context).executeAction(pushMessage, clickedButton)
        }

        EventsRouter.sendPushOpened(System.currentTimeMillis(), pushMessage.systemId, actionId)

        // Saving after the report makes the check above skip a later open of the same systemId;
        // isPerformed is read after the possible perform() call.
        PushBase.saveUsedToken(
            context, System.currentTimeMillis(), PushConverter.PushType.PushOpened,
            id, pushMessage.isApiSource, pushMessage.isPerformed,
            pushMessage.isHidden, actionId
        )
    }

    /**
     * Returns concrete button of push notification or @null.
     * @param pushMessage of Push object. @non-null
     * @param buttonId actionId (String nullable) for identification concrete button that pushed by user.
     */
    override fun getClickedButton(
        pushMessage: DTDPushMessage,
        buttonId: String?
    ): DTDActionButton? =
        buttonId?.let { id ->
            pushMessage.actions.find { it.id == id }
        }

    /**
     * Replaces any earlier listener; once one is set, received and opened pushes are no longer
     * saved as the last push.
     */
    override fun setPushListener(pushListener: DTDPushListener) {
        this.pushListener = pushListener
    }
}
