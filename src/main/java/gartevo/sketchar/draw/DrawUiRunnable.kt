package gartevo.sketchar.draw

import android.view.View
import gartevo.sketchar.R

// Runs one of several UI updates on the activity, selected by [action].
class DrawUiRunnable(val action: Int, val activity: DrawBaseActivity) : Runnable {
    /**
     * Changes view state, so it must run on the UI thread.
     */
    override fun run() {
        when (action) {
            0 -> {
                startAutoRecording(activity)
            }
            1 -> {
                // Hides every wall-stage control, including the message.
                val includePort = activity.binding.iCameracppPort
                includePort.wallHandWithPhone.visibility = View.INVISIBLE
                includePort.wallMainMessage.visibility = View.INVISIBLE
                includePort.wallAddButton.visibility = View.INVISIBLE
                includePort.wallBackstageButton.visibility = View.INVISIBLE
                includePort.wallBackstageButtonTop.visibility = View.INVISIBLE
            }
            2 -> {
                val includePort = activity.binding.iCameracppPort
                includePort.wallHandWithPhone.visibility = View.INVISIBLE
                // Only the main message stays visible, now showing floor_stage_text_2.
                includePort.wallMainMessage.visibility = View.VISIBLE
                includePort.wallMainMessage.setText(R.string.floor_stage_text_2)
                includePort.wallAddButton.visibility = View.INVISIBLE
                includePort.wallBackstageButton.visibility = View.INVISIBLE
                includePort.wallBackstageButtonTop.visibility = View.INVISIBLE
            }
            3 -> showPulsingHint(activity)
            4 -> markSheetLost(activity)
            5 -> setLostState(activity)
            6 -> {
                val includePort = activity.binding.iCameracppPort
                includePort.wallHandWithPhone.visibility = View.VISIBLE
                includePort.wallMainMessage.visibility = View.VISIBLE
                includePort.wallMainMessage.setText(R.string.wall_stage_text_1)
                includePort.wallAddButton.visibility = View.INVISIBLE
                // Unchecks the add button as well as hiding it, so a later show starts from the
                // unchecked state.
                includePort.wallAddButton.isChecked = false
                includePort.wallBackstageButton.visibility = View.INVISIBLE
                includePort.wallBackstageButtonTop.visibility = View.INVISIBLE
            }
            7 -> markSheetLostAgain(activity)
            8 -> activity.fadeOutLastPhoto()
            9 -> resetScannerHint(activity)
            // Any action outside 0 to 10 falls through to resetTouchAndViewModel.
            10 -> resetViewModelAndPosition(activity)
            else -> resetTouchAndViewModel(activity)
        }
    }
}
