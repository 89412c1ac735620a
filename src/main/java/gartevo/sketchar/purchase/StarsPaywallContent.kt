package gartevo.sketchar.purchase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.purchase.ui.starspaywall.StarsData
import gartevo.sketchar.purchase.ui.starspaywall.showBottomSheet

/**
 * Контент стар-paywall: рендерит [showBottomSheet] со стейтом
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
        showBottomSheet(
            isVisible = visible,
            state = state,
            starsDataItems = starsDataList,
            fromParam = fragment.arguments?.getInt("extra_from") ?: -1,
            onSelectProductId = fragment.onContinueClickListener,
            onCloseButtonClicked = CloseClickedAction(fragment),
            onBuyButtonClick = StarBuyClickAction(fragment),
            onStarPackageClicked = StarPackageClickAction(fragment),
            onStartDestinationRequestedFromBottomSheet = StarDestinationBinding(fragment.starsHelper),
            onSelectProductId2 = SelectProductLambda(fragment),
        )
    }
}
