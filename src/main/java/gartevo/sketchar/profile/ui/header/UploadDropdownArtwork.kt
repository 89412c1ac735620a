/*
 * Shows the artwork option of the upload dropdown from string resources in the shared
 * TextP6mediumThemed style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6mediumThemed

internal object UploadDropdownArtwork {
    /**
     * The invoke operator lets callers write UploadDropdownArtwork() as if it were a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.upload_dropdown_artwork),
            style = TextP6mediumThemed,
        )
    }
}
