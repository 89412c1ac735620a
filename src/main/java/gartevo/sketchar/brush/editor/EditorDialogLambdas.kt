/*
 * Holds fixed Compose text slots for the brush editor's dialogs, each a Text with a string
 * resource and a BrushEditorColors text style. The RowScope ones suit slots that take row content,
 * such as button labels, and the plain ones suit title or body slots.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.brush.editor.ui.BrushEditorColors

internal object EditorDialogLambdas {
    /**
     * Cancel label in the secondary label colour at 14sp.
     */
    val lambda1: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.cancel),
            style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.secondaryLabel)
        )
    }

    /**
     * New-set title at 17sp; textStyle is called without a colour here.
     */
    val lambda2: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.brush_editor_new_set_title),
            style = BrushEditorColors.textStyle(17.sp)
        )
    }

    /**
     * Delete label in the destructive colour; it uses the same string as the preview's delete
     * button description.
     */
    val lambda3: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.canvas_layers_delete),
            style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.destructive)
        )
    }

    /**
     * Same text and style as lambda1.
     */
    val lambda4: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.cancel),
            style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.secondaryLabel)
        )
    }

    /**
     * Subtitle of the delete-layer alert, styled like the cancel labels.
     */
    val lambda5: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.delete_layer_alert_subtitle),
            style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.secondaryLabel)
        )
    }
}
