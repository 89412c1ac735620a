/*
 * Sets brushWatermark from the purchase flag and the activity's mediaType. When not bought, a type
 * containing "BR" gets the timelapse watermark, checked first, and otherwise one containing "AR"
 * gets the plain watermark. Any other case hides the view, and nothing here makes it visible
 * again.
 */
package gartevo.sketchar.pictureedit

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.R
import gartevo.sketchar.databinding.ActivityBrushResultPopupBinding

class WatermarkCollector(private val activity: BrushResultActivity, private val binding: ActivityBrushResultPopupBinding) :
    FlowCollector<Boolean> {
    suspend fun updateWatermark(isBought: Boolean) {
        if (activity.mediaType.contains("BR") && !isBought)
            binding.brushWatermark.setImageResource(R.drawable.brush_timelapse_watermark)
        else if (activity.mediaType.contains("AR") && !isBought)
            binding.brushWatermark.setImageResource(R.drawable.watermark)
        else
            binding.brushWatermark.visibility = View.INVISIBLE
    }

    override suspend fun emit(value: Boolean) {
        updateWatermark(value)
    }
}
