// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: the SDK's
// internal log, written to the Android log (tag ElteNix).
package com.eltenix.analytics.internal.logger

import android.util.Log

object Logger {
    fun debug(message: String) {
        Log.d("ElteNix", message)
    }
}
