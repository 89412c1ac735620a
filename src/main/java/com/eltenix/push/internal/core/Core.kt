/*
 * Sets up the push module once per process by building the platform, the service and the user push
 * logic from the application context and handing them to the shared push proxy. systemPushLogic
 * and pushProxy exist from the first access of the object, before initialize runs.
 */
package com.eltenix.push.internal.core

import android.content.Context
import com.eltenix.push.internal.logic.FirebaseData
import com.eltenix.push.internal.logic.ISystemPushLogic
import com.eltenix.push.internal.logic.SystemPushLogic
import com.eltenix.push.internal.logic.UserPushLogic
import com.eltenix.push.internal.platform.Platform
import com.eltenix.push.internal.proxy.IPushProxy
import com.eltenix.push.internal.proxy.PushProxy
import com.eltenix.push.internal.services.PushService

internal object Core {
    private val lock = Any()
    var isInitialized = false
    val systemPushLogic : ISystemPushLogic = SystemPushLogic()
    val pushProxy: IPushProxy = PushProxy()

    fun initialize(
        context: Context,
        firebaseOptions: FirebaseData? = null,
        runByAnalytics: Boolean = true
    ) {
        // Only the flag check-and-set is locked; the setup below runs outside the lock, so a
        // concurrent second caller returns at once, possibly before the first has finished.
        synchronized(lock) {
            if (isInitialized) {
                return
            }
            isInitialized = true
        }

        val baseContext = context.applicationContext
        val app = Platform(baseContext)
        val pushService = PushService(app)
        val userPushLogic = UserPushLogic(baseContext, pushService, systemPushLogic)
        pushProxy.initialize(pushLogic = userPushLogic, baseContext)

        // Custom Firebase options, when given, are applied before initUserPushLogic runs.
        firebaseOptions?.let {
            userPushLogic.initFirebaseOptions(it)
        }
        userPushLogic.initUserPushLogic(runByAnalytics)
    }
}
