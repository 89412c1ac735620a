/*
 * Holds one AnalyticsHelper, built from the application context on the first getAnalyticsTracker
 * call and returned on every later call.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.events.AnalyticsHelper

class AnalyticsModule() {

    private var analyticsTracker: AnalyticsHelper? = null

    fun getAnalyticsTracker(context: Context): AnalyticsHelper {
        if(analyticsTracker == null) {
            analyticsTracker = AnalyticsHelper(context.applicationContext)
        }
        return analyticsTracker!!
    }
}
