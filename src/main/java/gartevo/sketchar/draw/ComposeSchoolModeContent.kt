/*
 * Composable entry that renders DrawScreenWithViewModel with the activity's schoolMode and view
 * model, reading both properties each time it composes.
 */
package gartevo.sketchar.draw

import androidx.compose.runtime.Composable
import gartevo.sketchar.draw.compose.DrawScreenWithViewModel

class ComposeSchoolModeContent(private val activity: DrawBaseActivity) {
    @Composable
    operator fun invoke() {
        DrawScreenWithViewModel(activity.schoolMode, activity.viewModel)
    }
}
