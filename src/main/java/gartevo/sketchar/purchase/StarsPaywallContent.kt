/*
 * Passes the visibility state, star state and package list it is given to StarsPaywallScreen. Buy
 * is wired to the fragment's own listener. The other events go to small objects holding the
 * fragment or its starsHelper, and SelectProductLambda is called when an animation ends.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.purchase.ui.starspaywall.StarsData
import gartevo.sketchar.purchase.ui.starspaywall.StarsPaywallScreen

/**
 * Контент стар-paywall: рендерит [StarsPaywallScreen] со стейтом
 * фрагмента (видимость, состояние звёзд, список пакетов) и колбэками.
 */
internal class StarsPaywallContent(
    private val fragment: LongPaywallFragment,
    private val visible: MutableState<Boolean>,
    private val state: State<StarState>,
    private val starsDataList: ArrayList<StarsData>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        StarsPaywallScreen(
            showBottomSheet = visible,
            state = state,
            starsData = starsDataList,
            from = fragment.arguments?.getInt("extra_from") ?: -1,
            onBuyClick = fragment.onContinueClickListener,
            onCloseClick = CloseClickedAction(fragment),
            onTermsClick = ShowTermsAction(fragment),
            onPrivacyClick = ShowPrivacyFragmentAction(fragment),
            onDestinationChanged = StarDestinationBinding(fragment.starsHelper),
            onAnimationEnded = SelectProductLambda(fragment),
        )
    }
}
