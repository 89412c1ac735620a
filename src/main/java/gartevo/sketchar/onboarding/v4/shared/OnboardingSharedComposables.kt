/*
 * Renders an onboarding page that lists theme categories with a preselection restored from Hawk
 * storage, plus a square, selectable card for one theme. CategoriesDonePage loads saved category
 * ids once and wraps them in snapshot state. It passes them, with the theme list and click
 * callback, to CategoryPageContent inside OnboardingTextPage. ThemeCard keeps no state: its look
 * comes only from the selected argument, and taps go straight to onClick.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.textLabelThemed
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * This function reads stored ids but never writes them back; the shared list and onCategoryClick
 * are both handed to CategoryPageContent.
 */
@Composable
fun CategoriesDonePage(
    contentList: ArrayList<ThemeDbItem>?,
    onCategoryClick: (Long) -> Unit,
    onContinueClick: () -> Unit
) {
    // Preselect the categories stored earlier in the onboarding
    val selectedCategoryIds = remember {
        // remember has no keys, so storage is read only when the page enters composition, and
        // later writes to the key are not seen while it stays shown. A snapshot list makes its
        // readers recompose when items are added or removed.
        mutableStateListOf<Long>().apply {
            // A missing key gives null, so the list stays empty and nothing starts selected;
            // stored [3, 7] preselects ids 3 and 7.
            Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories")?.let { addAll(it) }
        }
    }

    // contentList may be null and is passed on unchanged.
    OnboardingTextPage(
        titleRes = R.string.onboarding_v4_categories_done_title,
        subtitleRes = R.string.onboarding_v4_categories_done_subtitle,
        onContinue = onContinueClick,
        continueTextRes = R.string.onboarding_v4_button_continue
    ) { CategoryPageContent(contentList, selectedCategoryIds, onCategoryClick) }
}
/**
 * The card is square and sized by the width its parent allows. The image is at full opacity when
 * selected and at 0.4 when not.
 */
@Composable
internal fun ThemeCard(
    theme: ThemeDbItem,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The clip comes before the children draw, so the cropped image and overlays follow the 20dp
    // rounded corners.
    Box(
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(20.dp))
            .throttledClickable {
                // The card does no toggling itself; what a tap changes is decided by the caller.
                onClick()
            }
    ) {
        // With no thumb_url no image is drawn, so only the name and the circle show.
        theme.thumb_url?.let { url ->
            ImageContent(
                data = url,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (selected) 1f else 0.4f),
                contentScale = ContentScale.Crop,
            )
        }
        // This is declared after the image, so the label draws on top of it at the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(6.dp, 8.dp)
        ) {
            // A null name shows as an empty string, and maxLines = 1 keeps long names to a single
            // line.
            Text(
                text = theme.name ?: "",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = textP5mediumThemed.copy(
                    color = NavContentColors.black,
                    fontSize = 12.sp,
                    lineHeight = 14.sp
                )
            )
        }
        // selected circle
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(22.dp)
                .clip(CircleShape)
                .background(
                    color = if (selected) NavContentColors.black else Color.Unspecified
                )
                .border(
                    width = if (selected) 0.dp else 1.dp,
                    color = if (selected) Color.Unspecified else NavContentColors.gray.copy(alpha = 0.4f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // Unselected, the circle has only a 1dp translucent gray border; selected, it has a
            // black fill, no border and this white check.
            if (selected) {
                Text(
                    text = "✓",
                    style = textLabelThemed().copy(color = NavContentColors.white)
                )
            }
        }
    }
}
