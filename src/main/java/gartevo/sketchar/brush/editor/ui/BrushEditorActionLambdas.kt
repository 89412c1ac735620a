/*
 * Holds four composable lambdas that render the text of the brush editor's save, cancel and
 * discard buttons and its unsaved-changes title. Each lambda delegates to a private object whose
 * invoke reads a string resource and styles it with BrushEditorColors.textStyle. The three button
 * labels share 14 sp and differ only in colour, while the title uses 17 sp.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object BrushEditorActionLambdas {
    /**
     * Because these are vals on an object, each lambda is a single instance shared by every
     * caller.
     */
    val lambda_1: @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.RowScope) -> Unit = { SaveButtonContent.invoke(it) }
    val lambda_2: @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.RowScope) -> Unit = { CancelButtonContent.invoke(it) }
    val lambda_3: @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.RowScope) -> Unit = { DiscardButtonContent.invoke(it) }
    /**
     * Takes no RowScope, unlike the three button lambdas, so it fits a plain composable slot.
     */
    val lambda_4: @androidx.compose.runtime.Composable () -> Unit = { UnsavedTitleContent.invoke() }

    /**
     * Passes white explicitly, which is also textStyle's default colour.
     */
    private object SaveButtonContent {
        @androidx.compose.runtime.Composable
        operator fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(gartevo.sketchar.R.string.save),
                style = BrushEditorColors.textStyle(14.sp, Color.White)
            )
        }
    }

    /**
     * Uses the secondaryLabel colour so that cancel reads as less prominent than save.
     */
    private object CancelButtonContent {
        @androidx.compose.runtime.Composable
        operator fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(gartevo.sketchar.R.string.cancel),
                style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.secondaryLabel)
            )
        }
    }

    /**
     * Uses the destructive colour to set discard apart from save and cancel.
     */
    private object DiscardButtonContent {
        @androidx.compose.runtime.Composable
        operator fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(gartevo.sketchar.R.string.brush_editor_discard),
                style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.destructive)
            )
        }
    }

    /**
     * Leaves out the colour argument, so the title gets textStyle's white default at 17 sp.
     */
    private object UnsavedTitleContent {
        @androidx.compose.runtime.Composable
        operator fun invoke() {
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(gartevo.sketchar.R.string.brush_editor_unsaved_title),
                style = BrushEditorColors.textStyle(17.sp)
            )
        }
    }
}
