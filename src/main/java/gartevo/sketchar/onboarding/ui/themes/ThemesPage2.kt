/*
 * Lays out the onboarding theme picker as a centred grid three themes wide, sizing it from the
 * measured page height and choosing a font size from the page's proportions. Selection lives in a
 * remembered list of theme ids that is replaced on each toggle. That list drives the Continue
 * button's enabled flag, and every click is also forwarded to the caller. An empty theme list
 * skips the page by calling onNextClick.
 */
package gartevo.sketchar.onboarding.ui.themes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.onBoardingPastelOrange

@Composable
fun ThemesPage2(themes: ArrayList<ThemeDbItem>?, onCategoryClick: (id: Long) -> Unit, onNextClick: () -> Unit = {}) {
    // Ids picked so far; Continue is enabled only while this holds at least one id.
    val selected: MutableState<ArrayList<Long>> = remember {
        mutableStateOf(arrayListOf())
    }
    SimplePage(
        titleRes = R.string.onboarding_categories_title_2,
        subtitleRes = R.string.onboarding_categories_subtitle_2,
        onContinue = onNextClick,
        enabled = selected.value.isNotEmpty()
    ) {
        // Holds the box height in pixels, as written by the positioning callback below; it starts
        // at 0, so the first frame gives the list zero width and 0.sp text.
        val maxWidth: MutableState<Int> = remember {
            mutableStateOf(0)
        }
        val width: MutableState<Int> = remember {
            mutableStateOf(0)
        }
        val textSize: MutableState<TextUnit> = remember {
            mutableStateOf(0.sp)
        }
        // themes are laid out three per row
        val rows = ((themes?.size ?: 1)/3) + ((themes?.size ?: 1)%3).let{ if (it > 0) 1 else 0 }
        // Ceiling division of the theme count by three: 7 themes give 2 + 1 = 3 rows and 12 give
        // 4. A null list counts as one theme, so only an empty list yields 0 rows and takes the
        // skip branch.
        if (rows > 0) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned {
                        // The recorded measurements are state, so writing them recomposes the page
                        // with real sizes.
                        maxWidth.setIntState(it.size.height)
                        width.setCount(it.size.width)
                        // Uses the smaller 8sp text when the page is wider than 4.5 row heights.
                        // For example, a height of 1200 px and 4 rows give 300 * 4.5 = 1350, so a
                        // 1080 px width keeps 12sp; the height/rows part is integer division.
                        textSize.setTextSize(
                            (if (width.getCount() > ((maxWidth.getIntState())/rows) * 4.5 ) 8 else 12).sp
                        )
                    }
            )
            // Width is the row height in dp times three, which makes each cell as wide as a row is
            // tall. For example, 1200 px at density 3 is 400 dp; over 4 rows that is 100 dp, and
            // times 3 gives 300 dp.
            ThemesList(
                modifier = Modifier
                    .width(
                        maxWidth.getIntState().div(
                            LocalDensity.current.density
                        )
                            .div(rows)
                            .times(3).dp
                    )
                    .align(Alignment.Center),
                themes = themes,
                selectedList = selected,
                onCategoryClick = remember(onCategoryClick) {
                    { id: Long ->
                        if (selected.value.contains(id)) {
                            // A fresh list is built and assigned instead of mutating the current
                            // one, so the state value actually changes and readers such as enabled
                            // recompose; remove drops only the first matching id.
                            val newList = arrayListOf<Long>()
                            newList.addAll(selected.value)
                            newList.remove(id)
                            selected.value = newList
                        } else {
                            val newList = arrayListOf<Long>()
                            newList.addAll(selected.value)
                            newList.add(id)
                            selected.value = newList
                        }
                        // Forwarded on both select and deselect.
                        onCategoryClick(id)
                    }
                },
                fontSize = textSize.getTextSize()
            )
        } else {
            // This runs once from an effect while the list stays empty.
            LaunchedEffect(Unit) {
                onNextClick()
            }
        }
    }
}

/**
 * Plain getters and setters for the remembered values; the two Int pairs do the same thing and
 * only name which measurement is meant.
 */
private fun MutableState<Int>.getIntState() = this.value
private fun MutableState<Int>.setIntState(value: Int) {
    this.value = value
}

private fun MutableState<Int>.getCount() = this.value
private fun MutableState<Int>.setCount(value: Int) {
    this.value = value
}

private fun MutableState<TextUnit>.setTextSize(value: TextUnit) {
    this.value = value
}
private fun MutableState<TextUnit>.getTextSize() = this.value


@Composable
@Preview
fun ThemesPage2Preview() {
    // The background is drawn first, then the page on top of it.
    SimplePageBG(onBoardingPastelOrange)
    // Twelve sample themes give four rows; several share id 4, so selecting any of them toggles
    // the same id.
    ThemesPage2(
        arrayListOf(
            ThemeDbItem(
            id = 0L,
            name = "theme",
            thumb_url = R.drawable.onboarding2_page1_bg
        ),
            ThemeDbItem(
                id = 1L,
                name = "theme2",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 2L,
                name = "theme3",
                thumb_url = null
            ),
            ThemeDbItem(
                id = 3L,
                name = "theme4",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5theme5theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            ),
            ThemeDbItem(
                id = 4L,
                name = "theme5",
                thumb_url = R.drawable.onboarding2_page1_bg
            )
        ),
        onCategoryClick = {

        },
        onNextClick = {

        }
    )
}
