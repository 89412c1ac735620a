/*
 * Shows a progress spinner in the app's blue, centered in a box, while a Fresco image is loading.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.fresco.FrescoImageState
import gartevo.sketchar.shared.ui.SketcharColors

@Composable
fun FrescoImageContent(
    fitWidth: Boolean,
    it: FrescoImageState.Loading
) {


    // With fitWidth the box spans the full width at a fixed 180 dp height; otherwise it fills all
    // the space the parent allows.
    Box(modifier = if (fitWidth){
        Modifier.fillMaxWidth().height(180.dp)
    }else {
        Modifier.fillMaxSize()
    }) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = SketcharColors.sketcharARBlueColor
        )
    }

}
