/*
 * Holds three composable label lambdas for edit, share and delete; the delete label is drawn in
 * the error color.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable

object CollabPageLambdas {
    val lambda1: @Composable () -> Unit = {
        EditLabelLambda()
    }
    val lambda2: @Composable () -> Unit = {
        ShareLabelLambda()
    }
    val lambda3: @Composable () -> Unit = {
        DeleteLabelLambda()
    }
}
