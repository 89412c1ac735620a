/*
 * Turns view effects from the view model into navigation: Close opens the system photo picker
 * limited to images, Share starts PaywallActivity, and every other effect is ignored.
 */
package gartevo.sketchar.brush

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.purchase.PaywallActivity

internal class NavigationEventCollector(
    private val activity: BrushGrowthPlanActivity
) : FlowCollector<ViewEffect> {
    override suspend fun emit(value: ViewEffect) {
        // The effect names do not match their actions: SelectImageRequest emits Close to reach the
        // picker, and SelectImagePaywallRequest emits Share to reach the paywall.
        when (value) {
            ViewEffect.Close -> {
                // The picked image goes to whatever callback the activity registered for
                // pickMediaForAddImage.
                activity.pickMediaForAddImage.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
            ViewEffect.Share -> {
                PaywallActivity.start(
                    activity,
                    44,
                )
            }
            else -> {}
        }
    }
}
