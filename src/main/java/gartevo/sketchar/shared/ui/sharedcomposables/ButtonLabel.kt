/*
 * Shows a string resource as white medium-weight text inside a Row, lowercasing it when the flag
 * is set.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.shared.ui.textP3mediumWhite

private class ButtonLabel(private val lowerCase: Boolean, private @param:StringRes val stringResource: Int) {
    @Composable
    operator fun RowScope.invoke() {
        // The resource is resolved during composition, and Kotlin's lowercase() uses
        // invariant-locale rules.
        Text(
            text = if (lowerCase) stringResource(stringResource).lowercase() else stringResource(stringResource),
            style = textP3mediumWhite
        )
    }
}
