/*
 * Dialog click listener that ignores which button was pressed. On every click it launches a
 * coroutine in the activity's lifecycle scope that calls EmitProjectsWorkflowEventCoroutine with
 * the view model.
 */
package gartevo.sketchar.navigation.content

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsDeleteDialogListener(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // lifecycleScope is cancelled when the activity is destroyed, which also cancels this
        // launched work.
        activity.lifecycleScope.launch {
            EmitProjectsWorkflowEventCoroutine(viewModel)
        }
    }
}
