/*
 * Shows the watermark image in popupWatermark and a button opening the paywall (code 43) in
 * popupWatermarkButton, but only when the purchase flag arrives as false. A true value changes
 * nothing, so any content set by an earlier false value stays in place.
 */
package gartevo.sketchar.pictureedit

import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.R
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.pictureedit.ui.UnderWatermarkButton

class PopupWatermarkCollector(private val activity: BrushResultActivity) :
    FlowCollector<Boolean> {
    suspend fun updatePopup(isBought: Boolean) {
        if (!isBought) {
            activity.binding.popupWatermark.setContent {
                Image(painter = painterResource(R.drawable.watermark), contentDescription = null)
            }
            activity.binding.popupWatermarkButton.setContent {
                UnderWatermarkButton({ PaywallActivity.start(activity, 43) })
            }

        }
    }

    override suspend fun emit(value: Boolean) {
        updatePopup(value)
    }
}
