/*
 * Renders the login string, upper-cased, as a label inside a row, such as a button's content.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R

@Composable fun RowScope.LoginButtonLabel() {
    // Upper-casing uses the default locale.
    val auth_login = stringResource(id = R.string.auth_login).uppercase()
    Text(auth_login)
}
