// Stand-in for the purchases module of the renamed analytics SDK (com.eltenix.googlepurchases), which
// no registry serves: its log messages, tagged with the module and sent through the SDK's router.
package com.eltenix.googlepurchases.internal.utils

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter

object BillingLogs {
    fun getMessage(message: String): String = "[Purchase Module] $message"

    fun sendDebugLog(message: String) = EventsRouter.sendLog(DTDLogLevel.Debug, message, null)

    fun sendErrorLog(message: String) = EventsRouter.sendLog(DTDLogLevel.Error, message, null)
}
