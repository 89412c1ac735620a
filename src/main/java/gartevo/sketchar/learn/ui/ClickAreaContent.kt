/*
 * Renders the pro banner within the caller's column scope, forwarding the pro click callback
 * unchanged.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ClickAreaContent(thisClickArea: ColumnScope, onProClicked: () -> Unit) {
    ProBanner(thisClickArea, onProClicked)

}
