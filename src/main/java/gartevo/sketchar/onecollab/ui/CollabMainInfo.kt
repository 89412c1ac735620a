package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium

/**
 * Top of the collab header: the template image, the description and the "by @username" line.
 * A tap on the author line calls onAuthorClick. A blank image or description is left out.
 */
@Composable
fun CollabMainInfo(state: CollabState, onAuthorClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (state.templateImage.isNotBlank()) {
            ImageLoader(
                url = state.templateImage,
                modifier = Modifier
                    .size(172.dp, 175.dp)
                    .clip(RoundedCornerShape(14.dp))
            )
            Spacer(Modifier.size(12.dp))
        }
        if (state.subtitle.isNotBlank()) {
            Text(text = state.subtitle, textAlign = TextAlign.Center, style = textP4medium)
            Spacer(Modifier.size(8.dp))
        }
        // The string holds an "@username" placeholder; the author's name takes the "username" part.
        Text(
            text = stringResource(R.string.collab_by_username).replace("username", state.username),
            modifier = Modifier.noGlitchClickable(onAuthorClick),
            style = textP5medium
        )
    }
}
