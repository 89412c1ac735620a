package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import gartevo.sketchar.onboarding.OnBoardingStep

/**
 * Loads paywalls and their products by placement id through PaywallFragment's shared cache. A
 * placement that fails to load never calls back.
 */
object PaywallLoader {
    fun loadPaywall(paywallId: String, finished: (AdaptyPaywall) -> Unit) =
        PaywallFragment.loadPaywall(paywallId, finished)

    fun fetchPaywall(paywallId: String, finished: (AdaptyPaywall) -> Unit) =
        PaywallFragment.loadPaywall(paywallId, finished)

    fun loadPaywallProducts(paywallId: String, finished: (List<AdaptyPaywallProduct>) -> Unit) =
        PaywallFragment.loadPaywallProducts(paywallId, finished)

    /** The onboarding steps that the placement's remote config lists (null for the legacy config). */
    fun loadPaywallCallback(paywallId: String, onFinish: (List<OnBoardingStep>?) -> Unit) =
        PaywallFragment.loadPaywall(paywallId, OnboardingPagesLoader(onFinish))
}
