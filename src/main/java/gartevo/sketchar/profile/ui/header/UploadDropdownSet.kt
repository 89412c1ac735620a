/*
 * Shows the set option of the upload dropdown from string resources in the shared
 * TextP6mediumThemed style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6mediumThemed

internal object UploadDropdownSet {
    /**
     * The invoke operator lets callers write UploadDropdownSet() as if it were a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.upload_dropdown_set),
            style = TextP6mediumThemed,
        )
    }
}
