// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: the router
// between the SDK and its modules (purchases, push). Only the log route is here: a module's message goes
// to the Android log (tag ElteNix) at its level; no analytics server takes it.
package com.eltenix.analytics.internal.bridge

import android.util.Log
import com.eltenix.analytics.external.DTDLogLevel

object EventsRouter {
    fun sendLog(level: DTDLogLevel, message: String, throwable: Throwable?) {
        when (level) {
            DTDLogLevel.No -> Unit
            DTDLogLevel.Error -> Log.e("ElteNix", message, throwable)
            DTDLogLevel.Warning -> Log.w("ElteNix", message, throwable)
            DTDLogLevel.Info -> Log.i("ElteNix", message, throwable)
            DTDLogLevel.Debug -> Log.d("ElteNix", message, throwable)
        }
    }
}
