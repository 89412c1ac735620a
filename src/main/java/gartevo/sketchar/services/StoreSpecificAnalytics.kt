/*
 * Routes app telemetry to Firebase through one shared instance: key-value pairs, log messages and
 * caught exceptions go to Crashlytics, while events, user properties and the user id go to
 * Firebase Analytics. Call getInstance with a Context first, because it fills the shared
 * firebaseAnalytics field that the analytics methods need.
 */
package gartevo.sketchar.services

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class StoreSpecificAnalytics {

    companion object {
        /**
         * Each call reassigns the shared FirebaseAnalytics handle and returns the same singleton
         * object.
         */
        @JvmStatic
        fun getInstance(c: Context): StoreSpecificAnalytics {
            firebaseAnalytics = FirebaseAnalytics.getInstance(c)
            return storeSpecificAnalytics
        }

        val storeSpecificAnalytics: StoreSpecificAnalytics = StoreSpecificAnalytics()
        /**
         * Null until the first getInstance call, so until then logEvent, setUserProperty and
         * setUserId silently do nothing through the safe call.
         */
        var firebaseAnalytics: FirebaseAnalytics? = null
    }


    fun addKey(s: String, value: Int) {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)
    }

    fun addKey(s: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)
    }

    fun addKey(s: String, value: Boolean) {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)

    }

    fun addKey(s: String, value: Float) {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)
    }

    /**
     * Only the message reaches the Crashlytics log, which is sent with later crash reports.
     */
    fun log(priority: Int, tag: String, message: String) {
        FirebaseCrashlytics.getInstance().log(message)

    }

    fun logEvent(name: String, bundle: Bundle?) {
        firebaseAnalytics?.logEvent(name, bundle)
    }

    fun setUserProperty(s: String, verified: String) {
        firebaseAnalytics?.setUserProperty(s, verified)

    }

    fun setUserId(userId: String?) {
        firebaseAnalytics?.setUserId(userId)
    }

    fun logError(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }

}
