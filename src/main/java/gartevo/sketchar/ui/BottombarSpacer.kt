/*
 * Adds an empty vertical gap as tall as the bottom margin from TransparentSystemBarsBaseActivity,
 * converted from pixels to dp with the current density.
 */
package gartevo.sketchar.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

@Composable
fun BottomBarSpacer() =
	Spacer(Modifier.height(with(LocalDensity.current) { TransparentSystemBarsBaseActivity.getBottomMargin().toDp() }))
