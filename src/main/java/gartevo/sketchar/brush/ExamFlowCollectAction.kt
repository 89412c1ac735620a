package gartevo.sketchar.brush

import android.view.View
import gartevo.sketchar.shared.ui.extension.SmileEffects

class ExamFlowCollectAction(private val activity: BrushComposeActivity) {

    suspend fun run() {
        // Nothing is collected unless the project is the cat growth-plan lesson (the only one
        // whose view model emits congrats).
        val viewModel = activity.viewModel
        if (!viewModel.saveLoadProjectHelper.isCatGrowthPlanLesson) return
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
