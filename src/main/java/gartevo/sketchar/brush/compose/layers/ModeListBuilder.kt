/*
 * Fills a lazy column with one text row per blend mode, highlights the row at the centered index,
 * and reports a tapped row's mode through onPick.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.textP5mediumWhite
import kotlin.enums.EnumEntries

/**
 * centeredIndex is read as a State inside each item, so a change to it redraws the rows and moves
 * the highlight without rebuilding the list.
 */
private class ModeListBuilder(
  private val modes: EnumEntries<BlendMode>,
  private val onPick: (BlendMode) -> Unit,
  private val centeredIndex: State<Int>
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    // Row i shows modes[i]; e.g. with centeredIndex 2 only the third mode is fully white, the
    // others at 0.35 alpha.
    lazyColumn.itemsIndexed(modes,
      itemContent = { i, mode ->
        val isSelectedMode = i == centeredIndex.value
        Text(stringResource(mode.titleRes()),
          Modifier
            .fillMaxWidth(1f)
            .height(40.dp)
            .throttledClickable(onClick = { onPick(mode) })
            .padding(top = 10.dp),
          color = if (isSelectedMode) Color.White else Color.White.copy(alpha = 0.35f),
          textAlign = TextAlign.Center,
          style = textP5mediumWhite.copy(letterSpacing = 2.sp)
        )
      })
  }
}
