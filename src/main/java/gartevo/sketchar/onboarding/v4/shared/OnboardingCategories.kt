/*
 * Builds the v4 onboarding's category pair pages. The object's overload takes colours as packed
 * ULong values and forwards to the top-level page. That page puts ThemePairPageContent inside the
 * shared onboarding text page, and CategoryCard draws one tappable card. The card colours come
 * from getCategoriesPairColors, two per page, so the third page uses entries 4 and 5.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/** The category pair pages of the v4 onboarding. */
object OnboardingCategories {

    /** Card colours of the pair pages, two per page in page order. */
    fun getCategoriesPairColors(): List<Color> = listOf(
        Color(0xFFFFE3E8), Color(0xFFE3F1FF),
        Color(0xFFFFF2D9), Color(0xFFE8E3FF),
        Color(0xFFDFF7E6), Color(0xFFFFE9DC),
    )

    /**
     * Two categories side by side. A tap reports the category (id and analytics name) and moves
     * on; the button below skips the pair.
     */
    @Composable
    fun CategoriesScreen(
        category1: ThemeDbItem,
        pair1CardColor: ULong,
        pair1CardImageRes: Int,
        category2: ThemeDbItem,
        pair2CardColor: ULong,
        pair2CardImageRes: Int,
        onNextClick: () -> Unit,
        onCategorySelected: (Long, String?) -> Unit,
        onCategorySkipped: () -> Unit,
    ) {
        // The ULong is taken as Compose Color's packed value, the form Color.value returns, not an
        // ARGB Int. The themes are non-null here, though the page accepts null. The selection
        // lambda passes the id and name through unchanged.
        CategoriesScreen(
            firstTheme = category1,
            firstColor = Color(pair1CardColor),
            firstIconRes = pair1CardImageRes,
            secondTheme = category2,
            secondColor = Color(pair2CardColor),
            secondIconRes = pair2CardImageRes,
            onNextClick = onNextClick,
            onCategorySelected = { id, name -> onCategorySelected(id, name) },
            onSkipClick = onCategorySkipped,
        )
    }
}

/** A page of two theme cards; the continue bar reads "Skip" and calls [onSkipClick]. */
@Composable
fun CategoriesScreen(
    firstTheme: ThemeDbItem?,
    firstColor: Color,
    firstIconRes: Int,
    secondTheme: ThemeDbItem?,
    secondColor: Color,
    secondIconRes: Int,
    onNextClick: () -> Unit,
    onCategorySelected: (themeId: Long, analyticsName: String) -> Unit,
    onSkipClick: () -> Unit,
) {
    // onNextClick is passed only to the pair content, never to the page's continue action.
    OnboardingTextPage(
        titleRes = R.string.onboarding_v4_categories_done_title,
        onContinue = onSkipClick,
        continueTextRes = R.string.try_hint_skip_button_title,
        content = {
            ThemePairPageContent(
                firstTheme = firstTheme,
                firstColor = firstColor,
                firstIconRes = firstIconRes,
                secondTheme = secondTheme,
                secondColor = secondColor,
                secondIconRes = secondIconRes,
                onCategorySelected = onCategorySelected,
                onNextClick = onNextClick,
            )
        },
    )
}

/** A square card in [backgroundColor] with the category picture and its name below. */
@Composable
fun CategoryCard(
    theme: ThemeDbItem,
    backgroundColor: Color,
    iconRes: Int,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Clipping comes before background and the click modifier, so the fill and the click
    // indication are drawn inside the 20 dp rounded corners; throttledClickable handles the taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(backgroundColor)
            .throttledClickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A square box as wide as the card, inset by 12 dp, so the picture area grows with the
        // card and a wider card gets a taller picture.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(12.dp)
        ) {
            // ContentScale.Fit keeps the whole picture visible inside the square without cropping.
            // The theme's name is the content description, which is null when the theme has none.
            Image(
                painter = painterResource(iconRes),
                contentDescription = theme.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
        // A missing name shows as empty text, and the one-line limit keeps long names from
        // wrapping. The colour is set to NavContentColors.black, replacing the themed style's
        // colour.
        Text(
            text = theme.name ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp, 0.dp, 6.dp, 12.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textP5mediumThemed.copy(color = NavContentColors.black),
        )
    }
}
