package gartevo.sketchar.profile.albums.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

/**
 * This can only be called inside composition, because stringResource reads the current resources.
 */
internal val deleteLabel = @Composable {
    Text(
        text = stringResource(id = R.string.viewphoto_delete),
        style = textP6medium
    )
}
