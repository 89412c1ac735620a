/*
 * Routes app telemetry to two Firebase backends: custom keys and log lines go to the shared
 * Crashlytics instance, while events, the user id and user properties go to a FirebaseAnalytics
 * held in the companion. The companion keeps one shared logger, and create must run with a Context
 * first, because until then the held FirebaseAnalytics is null and every analytics call is
 * skipped.
 */
package gartevo.sketchar.services

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnalyticsLogger
{
    companion object
    {
        // Null until create or setFirebaseAnalytics supplies an instance; logEvent, resetAnalytics
        // and setUserProperty do nothing while it is null.
        private var firebaseAnalytics: FirebaseAnalytics? = null
        private val storeSpecificAnalytics = AnalyticsLogger()

        // Binds analytics to the instance for the given Context and returns the same shared logger
        // getInstance gives; calling it again just replaces the held FirebaseAnalytics.
        fun create(c: Context): AnalyticsLogger
        {
            setFirebaseAnalytics(FirebaseAnalytics.getInstance(c))
            return getInstance()
        }

        fun getInstance(): AnalyticsLogger
        {
            return storeSpecificAnalytics
        }

        fun setFirebaseAnalytics(firebaseAnalytics: FirebaseAnalytics?)
        {
            AnalyticsLogger.firebaseAnalytics = firebaseAnalytics
        }
    }

    // Takes the value first and the key second, the reverse order of the other two setters.
    fun setCustomIntKey(value: Int, s: String)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)
    }

    fun setCustomStringKey(s: String, value: String)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)
    }

    fun setCustomBoolKey(s: String, value: Boolean)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(s, value)
    }

    fun logMessage(tag: String, message: String)
    {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun logEvent(bundle: Bundle?, name: String)
    {
        firebaseAnalytics?.logEvent(name, bundle)
    }

    fun resetAnalytics(uuid: String?)
    {
        firebaseAnalytics?.setUserId(uuid)
    }

    fun setUserProperty(s: String, verified: String)
    {
        firebaseAnalytics?.setUserProperty(
            s,
            verified
        )

    }

}
