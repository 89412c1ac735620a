/*
 * Forwards every label argument unchanged, in the same order, to the style button composable.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LabelComposable(
	text: String,
	background: Long,
	textColor: Long,
	withShadow: Boolean,
	preparing: Boolean,
	locked: Boolean,
	modifier: Modifier,
	onClick: () -> Unit
) {
	// The background and text colors stay as Long values and are passed through without
	// conversion.
	PictureStyleScreen.StyleButton(
		text, background, textColor,
		withShadow, preparing, locked, modifier, onClick)
}
