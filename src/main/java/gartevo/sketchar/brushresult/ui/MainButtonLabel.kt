/*
 * Draws a centred white text label inside a row, with the text looked up by resource id.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import gartevo.sketchar.shared.ui.getTextP3mediumWhite

/**
 * mainButtonText is a string resource id rather than the text itself, and stringResource resolves
 * it when the label is drawn.
 */
internal class MainButtonLabel(private val mainButtonText: Int):Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke( p1: RowScope, p2: Composer?, p3: Int ) {
			Text(
				text = stringResource(mainButtonText),
				textAlign = TextAlign.Center,
				style = getTextP3mediumWhite(),
		)
  }
}
