/*
 * Maps each lines slider change to a lines threshold and redraws the sketch without a crop update.
 * Touch start and stop do nothing.
 */
package gartevo.sketchar.pictureedit

import android.widget.SeekBar

class LinesSeekBarListener(private val activity: PictureEditActivityV2) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.linesProgress = progress
        // The half step is truncated: progress 25 gives (12.5).toInt() + 3 = 15, and progress 0
        // gives 3.
        activity.linesThresh = (progress * 0.5f).toInt() + 3
        activity.refreshSketch(false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
