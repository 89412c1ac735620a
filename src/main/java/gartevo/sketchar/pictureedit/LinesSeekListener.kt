/*
 * Stores the lines seek bar's raw progress and a lines threshold derived from it on the activity,
 * then redraws the sketch without refreshing the crop.
 */
package gartevo.sketchar.pictureedit

import android.widget.SeekBar

class LinesSeekListener(private val activity: PictureEditActivity)
    : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress 50 gives 25 + 3 = 28, and 7 gives 3.5, truncated to 3, plus 3 = 6.
        activity.linesProgress = progress
        // Map the seek bar progress onto the lines threshold range
        activity.linesThresh = (progress * 0.5f).toInt() + 3
        activity.showSketchify(false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
