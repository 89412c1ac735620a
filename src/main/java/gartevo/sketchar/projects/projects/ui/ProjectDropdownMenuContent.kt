/*
 * Fills a project's dropdown menu column with its rows: four ShareMenuItem rows, a fifth export
 * row shown only when the stored access level is 3 or more, then ProjectActionItem and
 * ActionButton. Every row gets the same item and the same expanded state. Each click action is a
 * small class that turns a tap into one ProjectEvent sent through onUiEvent. The call order in
 * invoke is the order the rows appear on screen.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectDropdownMenuContent(private val data: FeedItem.TimestampedItem,
                                          private val expanded: MutableState<Boolean>,
                                          private val onUiEvent: (ProjectEvent) -> Unit,) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a column-scoped body
     * such as a dropdown menu's content lambda.
     */
    @Composable
    fun ColumnScope.invoke() {
        ShareMenuItem(R.string.hub_projects_page_menu_edit,
            R.drawable.edit_icon,
            ProjectEditAction(onUiEvent, data),
            data,
            expanded
        )
        ShareMenuItem(R.string.contest_publish_entry_button_title,
            R.drawable.figma_upload_icon_white,
            ProjectPublishAction(onUiEvent, data),
            data,
            expanded
        )
        ShareMenuItem(R.string.viewphoto_share,
            R.drawable.share_icon,
            ProjectShareAction(onUiEvent, data),
            data,
            expanded
        )
        ShareMenuItem(R.string.hub_projects_page_menu_select,
            R.drawable.checkmark_white,
            ProjectSelectAction(onUiEvent, data),
            data,
            expanded
        )
        // Export is only offered from access level 3 upwards
        if (Hawk.get("extra_access_lvl", 0) >= 3)
            // Hawk.get returns the default 0 when the key is absent, so the export row stays
            // hidden unless a level has been stored.
            ShareMenuItem(R.string.hub_projects_page_menu_export,
                R.drawable.share_icon,
                ProjectExportAction(onUiEvent, data),
                data,
                expanded
            )

        ProjectActionItem(
            expanded = expanded,
            onUiEvent = onUiEvent,
            data = data
        )

        // The share lambda wraps whatever value ActionButton passes into ShareProject. The actions
        // above instead use the bound item's own id.
        ActionButton(
            expanded = expanded,
            onShareClick = { onUiEvent(ProjectEvent.ShareProject(it)) },
            data = data
        )
    }
}
