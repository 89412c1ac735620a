/*
 * Gives broadcast receivers a shared base whose companion holds upload-flow event names and a
 * helper that sends one named event to several analytics backends and then writes it to the debug
 * log. Subclasses inherit an onReceive that does nothing and supply their own handling.
 */
package gartevo.sketchar.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters
import com.facebook.appevents.AppEventsLogger
import com.flurry.android.FlurryAgent
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.services.AnalyticsLogger

open class BaseBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val EV_upload_flow_retry: String = "upload_flow_retry"
        const val EV_upload_flow_hide_notification: String = "upload_flow_hide_notification"
        const val EV_upload_flow_success: String = "upload_flow_success"
        const val EV_upload_flow_error: String = "upload_flow_error"

        /**
         * Sends eventName in turn to AnalyticsLogger, Flurry, the app-events logger and
         * DTDAnalytics, then logs a debug line. It skips the app-events logger while
         * BaseApplication.isInTest is true. The same bundle and parameter map feed every backend.
         */
        fun trackEvent(c: Context, eventName: String) {
            val eventParams = HashMap<String, String>()
            val bundle = Bundle()

            AnalyticsLogger.create(c).logEvent(bundle, eventName)


            FlurryAgent.logEvent(eventName, eventParams, false)
            if (!BaseApplication.isInTest) {
                AppEventsLogger.newLogger(c).logEvent(eventName, bundle)
            }
            val dtdevEventParameters = DTDCustomEventParameters()
            eventParams.entries.forEach {
                dtdevEventParameters.add(it.key, it.value)
            }
            DTDAnalytics.customEvent(eventName, dtdevEventParameters)

            var arrayOfEventParams = ""

            for ((k, v) in eventParams) {
                arrayOfEventParams += "$k:$v;"
            }
            TimberLogger.logDebug(AnalyticsTracker.EVENT_TAG, "$eventName $arrayOfEventParams")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

    }
}
