/*
 * Button for collab actions. A Box keeps it at least 32 dp tall and at most 300 dp wide. Inside, a
 * Material3 Button with 12 dp rounded corners reports taps through onClick and draws the shared
 * CreateButtonLambdas.buttonContent as its face.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CollabButton(onClick: () -> Unit) {
    Box(modifier = Modifier.heightIn(min = 32.dp).widthIn(max = 300.dp)) {
        // Transparent container and zero padding: the gradient label (CreateButtonContent) is
        // the button's whole face.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(0.dp),
            modifier = Modifier,
            content = CreateButtonLambdas.buttonContent)
    }
}
