package gartevo.sketchar.explore.story

import com.genius.multiprogressbar.MultiProgressBar
import gartevo.sketchar.base.Log

/**
 * The activity moves the pages itself; the bar's last segment running out closes the story.
 */
class StoryProgressListener(private val activity: StoryActivity) : MultiProgressBar.ProgressStepChangeListener {
    override fun onProgressStepChanged(newStep: Int) {
        Log.d("StoryAz", "progress step $newStep")
    }

    override fun onProgressFinished() {
        activity.goToNextPage()
    }
}
