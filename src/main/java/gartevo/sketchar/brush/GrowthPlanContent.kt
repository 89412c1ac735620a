package gartevo.sketchar.brush

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.SketcharTheme

@Composable
fun GrowthPlanContent(activity: BrushGrowthPlanActivity) {
    val vm = activity.viewModel

    // The checks run in order, so growth-plan lessons win over exam lessons, and all other lessons
    // show overlays only. The theme provides the device info the panels read.
    SketcharTheme(isSystemInDarkTheme()) { when {
        vm.saveLoadProjectHelper.isCatGrowthPlanLesson -> {
            gartevo.sketchar.brush.compose.BrushScreen(vm)
        }
        vm.saveLoadProjectHelper.isExamLesson -> {
            gartevo.sketchar.brush.compose.ExamBrushScreen(vm)
        }
        else -> {
            gartevo.sketchar.brush.compose.showScreenOverlays(vm)
        }
    } }
}
