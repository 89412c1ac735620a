/*
 * Supplies the login button's label as a composable lambda stored once in an object, so Button
 * receives the same instance on every recomposition.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R

internal object ProjectsButtonLambdas {
    val loginButtonLabel: @Composable RowScope.() -> Unit = { LoginButtonLabelLambda() }
}

private object LoginButtonLabelLambda {
    @Composable
    operator fun invoke() {
        // Kotlin's uppercase() does not depend on the device locale, so the label is capitalised
        // the same way everywhere.
        val text = stringResource(R.string.auth_login).uppercase()
        Text(text)
    }
}
