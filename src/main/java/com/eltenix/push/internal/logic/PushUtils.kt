/*
 * Helpers for push setup: checkPlayServices reports whether Google Play services can be used and
 * tells the optional listener why not, and getToken starts Firebase and returns the pending
 * messaging-token task.
 */
package com.eltenix.push.internal.logic

import android.content.Context
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.push.external.DTDPushListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

internal object PushUtils {

	internal fun checkPlayServices(context: Context, pushListener: DTDPushListener?): Boolean {
		try {
			val googleApiAvailability = GoogleApiAvailability.getInstance()
			val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
			// Any status other than SUCCESS counts as unsupported, and the listener gets the raw
			// status code.
			if (status != ConnectionResult.SUCCESS) {
				pushListener?.onPushServiceRegistrationFailed("This device is not supported. Code: $status")
				return false
			}
			return true
		} catch (e: Exception) {
			pushListener?.onPushServiceRegistrationFailed(e.toString())
			return false
		} catch (err: Error) {
			EventsRouter.sendLog(DTDLogLevel.Error, "checkPlayServices", err)
			pushListener?.onPushServiceRegistrationFailed(err.toString())
			return false
		}
	}

	internal fun getToken(context: Context): Task<String> {
		// FirebaseApp is initialized first so FirebaseMessaging.getInstance has a default app; the
		// returned Task finishes asynchronously.
		FirebaseApp.initializeApp(context)
		return FirebaseMessaging.getInstance().token
	}
}
