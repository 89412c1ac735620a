/*
 * Private composable: a text button that runs onCancel and renders EditorDialogLambdas.lambda1 as
 * its content.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
private fun DialogCancelContent(onCancel: () -> Unit) {
    TextButton(
        onClick = onCancel,
        content = EditorDialogLambdas.lambda1
    )
}
