/*
 * Reveals three notification reasons, each with its Defis view, one after another: first after 200
 * ms, then 300 ms apart, so the last shows about 800 ms in. It touches views, so it should run in
 * a main-thread coroutine, and cancelling that coroutine stops any reveals not yet made.
 */
package gartevo.sketchar.onboarding

import androidx.core.view.isVisible

import kotlinx.coroutines.delay

import gartevo.sketchar.databinding.IOnboarding27notificationsBinding

class NotificationReasonsAnimator(
    private val binding: IOnboarding27notificationsBinding
) {

    suspend fun animate() {
        delay(200)
        binding.onboardingNotificationsReason0.isVisible = true
        binding.onboardingNotificationsReason0Defis.isVisible = true
        delay(300)
        binding.onboardingNotificationsReason1.isVisible = true
        binding.onboardingNotificationsReason1Defis.isVisible = true
        delay(300)
        binding.onboardingNotificationsReason2.isVisible = true
        binding.onboardingNotificationsReason2Defis.isVisible = true
    }
}
