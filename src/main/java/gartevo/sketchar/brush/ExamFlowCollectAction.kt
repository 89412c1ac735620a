package gartevo.sketchar.brush

import android.view.View
import gartevo.sketchar.shared.ui.extension.SmileEffects

class ExamFlowCollectAction(private val activity: BrushComposeActivity) {

    suspend fun run() {
        // Nothing is collected when the view model is null or the project is not ready.
        val viewModel = activity.viewModel ?: return
        if (!viewModel.saveLoadProjectHelper.isProjectReady()) return
        // Throws ClassCastException unless the view model is a LessonBrushViewModel.
        val lessonViewModel = viewModel as LessonBrushViewModel
        lessonViewModel.congrats.collect {
            SmileEffects.launchSecondWave(
                activity.window.decorView.findViewById<View>(android.R.id.content)!!,
                activity.mainLooper,
            )
        }
    }

}
