/*
 * Maps each fill slider change to a fill threshold and redraws the sketch without a crop update.
 * Touch start and stop do nothing.
 */
package gartevo.sketchar.pictureedit

import android.widget.SeekBar

class FillSeekBarListener(private val activity: PictureEditActivityV2) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.fillProgress = progress
        // The fraction is truncated: progress 57 gives (22.8).toInt() + 40 = 62, and progress 0
        // gives 40.
        activity.fillThresh = (progress * 0.4f).toInt() + 40
        activity.refreshSketch(false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
