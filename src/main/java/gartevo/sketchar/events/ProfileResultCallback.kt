/*
 * Handles a fetched Adapty profile and decides whether to retry or report premium status. A failed
 * result counts as no profile, so premium is treated as false. While premium is not active and
 * attempt is below 3, it schedules RetryIdentifyRunnable on the tracker's handler. Otherwise it
 * logs the profile details and runs AdaptyIdentifyServerSync with the premium flag on an IO
 * coroutine.
 */
package gartevo.sketchar.events

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

import kotlinx.coroutines.launch

import gartevo.sketchar.base.TimberLogger

class ProfileResultCallback(
    val attempt: Int,
    val userId: String,
    val manager: AnalyticsTracker
) : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        val profile = result.let { it as? AdaptyResult.Success<AdaptyProfile> }?.let { it.value }
        if (profile == null) TimberLogger.logWarning("adapty_identify", "шаг 2/4: профиль не получен ($result), шлю has_premium=false")
        val premium = profile?.accessLevels?.get("premium")
        val isPremium = premium?.isActive == true
        if (!isPremium && attempt < 3) {
            // The delay grows linearly: attempt 1 waits 1500 ms and attempt 2 waits 3000 ms.
            // Attempt 3 skips the retry and syncs whatever status it has.
            val nextDelay = attempt * 1500L
            TimberLogger.v("adapty_identify", "шаг 2/4: подписки не видно, жду синхронизации (${nextDelay} мс) и спрошу снова")
            manager.handler.postDelayed(RetryIdentifyRunnable(attempt, userId, manager), nextDelay)
            return
        }
        val profileId = profile?.profileId
        val premiumExpiresAt = premium?.expiresAt
        val levels = profile?.accessLevels?.keys
        TimberLogger.v("adapty_identify", "шаг 2/4: профиль $profileId, premium.isActive=$isPremium, до $premiumExpiresAt, уровни=$levels")
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            AdaptyIdentifyServerSync(isPremium).run()
        }
    }
}
