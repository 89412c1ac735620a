/*
 * Shows the onboarding theme picker, with the themes flagged as favourite selected at the start,
 * in a three-column grid inside OnboardingTextPage. The selection state lives here and is handed
 * to both ThemeGrid and the ThemeSelectionToggle click handler, so both work on the same list. The
 * grid width and the phone text size come from a measuring Box that writes its size into state, so
 * the first composition uses zero sizes and a second pass follows. When the row count is zero, the
 * page skips itself by calling onContinueClick.
 */
package gartevo.sketchar.onboarding.ui.themes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.color
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.textP4mediumThemed

object ThemeSelectionScreen {

    @Composable
    fun ThemeSelectionContent(
        themes: ArrayList<ThemeDbItem>?,
        onCategoryClick: (Long) -> Unit,
        onContinueClick: () -> Unit = {},
        buttonStr: Int = R.string.continue_title_uppercase,
        showHeaders: Boolean = true
    ) {
        // The selection is seeded once from the favourite flags, and remember has no key, so a
        // later themes list does not reset it. Null themes give an empty selection.
        val selectedThemesIds = remember { mutableStateOf<List<Long>>(themes?.flatMap { if (it.is_favourite == true) arrayListOf(it.id) else ArrayList() } ?: ArrayList()) }

        val title = if (showHeaders) R.string.onboarding_categories_title_2 else null
        val subtitle = if (showHeaders) R.string.onboarding_categories_subtitle_2 else null
        // Continue is enabled only while at least one theme id is selected.
        OnboardingTextPage(
            titleRes = title,
            subtitleRes = subtitle,
            onContinue = onContinueClick,
            continueEnabled = selectedThemesIds.value.isNotEmpty(),
            continueTextRes = buttonStr,
            continueContainerColor = NavContentColors.black,
            continueContentColor = NavContentColors.white,
            subtitleStyle = textP4mediumThemed.copy(color = NavContentLocals.color())
        ) {

            val isTablet = SketcharTheme.isTabletWidth()

            var layoutWidthPx = remember { mutableStateOf(0) }
            var layoutHeightPx = remember { mutableStateOf(0) }
            var spacingHorizontal = remember { mutableStateOf(0.sp) }

            val rowsNumber = Ref.IntRef()
            // The row count is the theme count divided by three, rounded up: 7 themes give 2 + 1 =
            // 3 rows, and 6 themes give 2. A null list counts as one theme, which gives one row,
            // and an empty list gives zero.
            rowsNumber.element = (themes?.size?:1) / 3 + ((themes?.size?:1) % 3).coerceAtMost(1)
            if (rowsNumber.element > 0) {
                // measures the available area to derive the grid spacing
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        layoutWidthPx.value = it.width
                        layoutHeightPx.value = it.height

                        val spacingWidth = layoutWidthPx. value.toFloat()
                        val spacingHeight = layoutHeightPx.value.toFloat()
                        // The text size scales with the smaller side of the box: a 1080 x 1800 px
                        // box gives 1080 / 88.8 ≈ 12.2 sp.
                        val spacing = (spacingWidth.coerceAtMost(spacingHeight) / 88.8f).sp
                        spacingHorizontal.value = spacing
                    }
                )

                val modifierArt = if (isTablet) {
                    Modifier
                        .width(SketcharTheme.maxBlockWidth)
                        .align(Alignment.TopCenter)

                } else {
                    val density = LocalDensity.current.density
                    // The pixel width is turned into dp and scaled by 3 / rows: 1080 px at density
                    // 3 gives 360 dp with 3 rows and 180 dp with 6 rows. Before the first measure,
                    // the width is 0 dp.
                    val blockWidth = (layoutWidthPx.value / density / rowsNumber.element * 3)
                    Modifier
                        .width(blockWidth.dp)
                        .align(Alignment.TopCenter)
                }

                // The handler is rebuilt only when onCategoryClick changes, and it works on the
                // same selectedThemesIds state as the grid.
                val onCategoryClickRememberedTablet = remember(onCategoryClick) {
                    ThemeSelectionToggle(
                        selectedThemesIds = selectedThemesIds,
                        onCategoryClick = onCategoryClick
                    )
                }

                // Phones use the measured text size, which stays 0 sp until onSizeChanged has run,
                // while tablets use a fixed 12 sp and maxBlockWidth.
                ThemeGrid(
                    modifier = modifierArt,
                    themes = themes,
                    selectedList = selectedThemesIds,
                    onCategoryClick = onCategoryClickRememberedTablet,
                    columns = 3,
                    textSize = if(isTablet) 12.sp else spacingHorizontal.value
                )
            } else {
                // With no themes there is nothing to pick, so the page continues at once, called
                // once from an effect when this branch enters composition.
                LaunchedEffect(Unit) {
                    onContinueClick()
                }
            }
        }
    }
}
