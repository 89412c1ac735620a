/*
 * Lays out content cards in a grid with a fixed number of columns. cardGrid doubles the phone
 * column count on tablets, splits the item list into rows of that size, gives each cell equal
 * weight and fills short rows with spacers. contentPadding supplies the matching horizontal inset,
 * 24 dp on tablets and 12 dp on phones, and other sections use it too.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.navigation.content.SketcharTheme

@Composable
fun cardGrid(
    items: List<LearnContentItem?>,
    isLoading: Boolean,
    phoneColumns: Int,
    spacing: Dp = 12.dp,
    verticalSpacing: Dp = spacing,
    card: @Composable (item: LearnContentItem?, index: Int) -> Unit,
) {
    val di = SketcharTheme.localDeviceInfo.current
    // Tablets show twice as many columns as phones
    val columns = if (di.isTablet()) phoneColumns * 2 else phoneColumns
    Column(
        modifier = Modifier.padding(horizontal = contentPadding()),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    ) {
        withPlaceholders(items, isLoading).chunked(columns).forEachIndexed { rowIndex, row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                row.forEachIndexed { colIndex, item ->
                    Box(modifier = Modifier.weight(1f)) {
                        // This is the flat index across rows: with 4 columns, row 1 column 2 gives
                        // 1*4+2 = 6.
                        card(item, rowIndex * columns + colIndex)
                    }
                }
                // Fill the incomplete last row so cards keep their width
                repeat(columns - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun contentPadding(): Dp = if (SketcharTheme.localDeviceInfo.current.isTablet()) 24.dp else 12.dp
