/*
 * Stores the fill seek bar's raw progress and a fill threshold derived from it on the activity,
 * then redraws the sketch without refreshing the crop.
 */
package gartevo.sketchar.pictureedit

import android.widget.SeekBar

class FillSeekListener(private val activity: PictureEditActivity)
    : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
        // Progress 50 gives 50 * 0.4 + 40 = 60, and fractions are truncated, so 3 gives 1 + 40 =
        // 41.
        activity.fillProgress = i
        // Map the seek bar progress onto the fill threshold range
        activity.fillThresh = (i * 0.4f).toInt() + 40
        activity.showSketchify(false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
