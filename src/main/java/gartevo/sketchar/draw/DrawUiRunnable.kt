/*
 * Carries one UI change for the drawing screen as a Runnable. The integer code chosen at
 * construction selects the change: most codes call a static helper on DrawBaseActivity, and codes
 * 1, 2 and 6 instead rewrite the wall-stage controls in the iCameracppPort include directly. Those
 * three cases all set the same five controls. They differ only in which controls are visible and
 * which message text is shown, so a change to one control should be checked against all three.
 */
package gartevo.sketchar.draw

import android.view.View
import gartevo.sketchar.R

// Runs one of several UI updates on the activity, selected by [action].
class DrawUiRunnable(val action: Int, val activity: DrawBaseActivity) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Code 0 starts automatic recording through the activity's static helper.
                DrawBaseActivity.startAutoRecord(activity)
            }
            1 -> {
                // Code 1 hides all five wall-stage controls and leaves the main message text as it
                // was.
                val includePort = activity.binding.iCameracppPort
                includePort.wallHandWithPhone.visibility = View.INVISIBLE
                includePort.wallMainMessage.visibility = View.INVISIBLE
                includePort.wallAddButton.visibility = View.INVISIBLE
                includePort.wallBackstageButton.visibility = View.INVISIBLE
                includePort.wallBackstageButtonTop.visibility = View.INVISIBLE
            }
            2 -> {
                // Code 2 shows only the main message, set to the second floor-stage text; every
                // other wall control is hidden.
                val includePort = activity.binding.iCameracppPort
                includePort.wallHandWithPhone.visibility = View.INVISIBLE
                includePort.wallMainMessage.visibility = View.VISIBLE
                includePort.wallMainMessage.setText(R.string.floor_stage_text_2)
                includePort.wallAddButton.visibility = View.INVISIBLE
                includePort.wallBackstageButton.visibility = View.INVISIBLE
                includePort.wallBackstageButtonTop.visibility = View.INVISIBLE
            }
            // Codes 3, 4, 5, 7 and 9 pass the activity to static helpers, while code 8 calls an
            // instance method on the activity instead.
            3 -> DrawBaseActivity.finishScanerAnimation(activity)
            4 -> DrawBaseActivity.reportSheetLostAfterScan(activity)
            5 -> DrawBaseActivity.reportSheetLostAfterHandHint(activity)
            6 -> {
                // Code 6 shows the hand image and the first wall-stage text, hides the add button
                // and also clears its checked state.
                val includePort = activity.binding.iCameracppPort
                includePort.wallHandWithPhone.visibility = View.VISIBLE
                includePort.wallMainMessage.visibility = View.VISIBLE
                includePort.wallMainMessage.setText(R.string.wall_stage_text_1)
                includePort.wallAddButton.visibility = View.INVISIBLE
                includePort.wallAddButton.isChecked = false
                includePort.wallBackstageButton.visibility = View.INVISIBLE
                includePort.wallBackstageButtonTop.visibility = View.INVISIBLE
            }
            7 -> DrawBaseActivity.reportSheetLost(activity)
            8 -> activity.hideTakenPhoto()
            9 -> DrawBaseActivity.hideHintPlayer(activity)
            // Any action outside 0 to 10 falls through to resetSketchTouch.
            10 -> DrawBaseActivity.resetTouchAndPlaceSketch(activity)
            else -> DrawBaseActivity.resetSketchTouch(activity)
        }
    }
}
