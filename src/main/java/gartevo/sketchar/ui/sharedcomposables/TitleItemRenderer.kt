/*
 * Renders the list's title text and reports its height through TitleHeightListener into the state
 * HeaderWithTitle reads for the fade.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.ui.textP2Gray

class TitleItemRenderer(private val titleRes: Int, private val titleHeight: MutableState<Float>) {
    @Composable
    fun LazyItemScope.renderTitle() {
        Text(
            modifier = Modifier
                .padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 9.dp)
                .onGloballyPositioned(remember { TitleHeightListener(titleHeight) }),
            text = stringResource(titleRes),
            style = textP2Gray,
        )
    }
}
