/*
 * Renders one school pager item as a card, choosing the card composable by the runtime type of the
 * item's data. LessonScrollableCard wraps that card for a lazy list: it derives scroll offsets
 * from the LazyListState and, in a graphicsLayer block, fades and shifts items that have scrolled
 * past the header. That block also writes an isHidden flag, which LessonCardBackgrounds reads to
 * decide whether to draw the gray strip above the card. A paywall-visibility flag is owned by
 * LessonScrollableCard and shared by the banner view and the background strips.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.learn.ui.lessoncard.CourseCard
import gartevo.sketchar.learn.ui.lessoncard.LessonCardFavourite
import gartevo.sketchar.learn.ui.lessoncard.PaywallBannerView
import gartevo.sketchar.learn.ui.lessoncard.SketchCard
import gartevo.sketchar.learn.ui.lessoncard.SocialNetworkCard

@Composable
fun LessonCard(
  item: ItemForSchoolPager,
  modifier: Modifier = Modifier,
  isPaywallBannerVisible: MutableState<Boolean>,
  onElementClicked: (Long, ItemData) -> Unit,
  onSketchClicked: (SketchImageData) -> Unit,
  onFollowClicked: (ItemData) -> Unit
) {
  // Every branch except the social cards and single sketch taps reports a click through this
  // lambda, always with the item's id and data.
  val click = { onElementClicked(item.id, item.data) }

  // Binding the subject to data smart-casts it in each branch, so type-specific fields can be read
  // without casts.
  when (val data = item.data) {
    is FavouriteCourseForSchoolPager -> LessonCardFavourite(
      item.title,
      data.imageId,
      data.image2,
      data.image3,
      data.lessonsCount,
      data.isNew,
      click,
      modifier
    )
    is CourseForSchoolPager -> CourseCard(
      item.title,
      data.subtitle,
      data.imageId,
      data.lessonsCount,
      click,
      data.isNew,
      modifier
    )
    is LessonForSchoolPager -> gartevo.sketchar.learn.ui.lessoncard.LessonCard(
      titleId = item.title,
      subtitleId = data.subtitle,
      imageId = data.imageId,
      skillName = data.difficultyName,
      backgroundColor = data.difficultyColor,
      isPro = data.isLocked,
      isNew = data.isNew,
      onClick = click,
      modifier = modifier
    )
    is SketchForSchoolPager -> {
      // The images are read at indices 0 to 4, so a sketch item needs at least five images or this
      // throws IndexOutOfBoundsException. A tapped URL is mapped back to the first image whose
      // thumbUrl equals it; with no match, onSketchClicked is not called.
      SketchCard(
        titleId = item.title,
        imageId = data.images[0].thumbUrl,
        imageId2 = data.images[1].thumbUrl,
        imageId3 = data.images[2].thumbUrl,
        imageId4 = data.images[3].thumbUrl,
        imageId5 = data.images[4].thumbUrl,
        onSectionClick = click,
        onSketchClicked = { url -> data.images.firstOrNull { it.thumbUrl == url }?.let(onSketchClicked) },
        modifier = modifier
          .width(336.dp).height(227.dp)
          .background(Color.White, RoundedCornerShape(24.dp))
      )
    }
    is EmptyItemData -> SocialNetworkCard(
      R.string.follow_tiktok,
      R.drawable.tiktok_icon,
      Brush.horizontalGradient(listOf(Color.Black, Color.Black)),
      { onFollowClicked(item.data) },
      modifier
    )
    is EmptySchoolItem -> SocialNetworkCard(
      R.string.follow_instagram,
      R.drawable.instagram_icon,
      Brush.horizontalGradient(listOf(Color(0xFF2151FF), Color(0xFFF9AB2C))),
      { onFollowClicked(item.data) },
      modifier
    )
    is PaywallBannerItem -> {
      // The banner gets the same MutableState that the background strips read.
      PaywallBannerView(
        modifier,
        isPaywallBannerVisible
      )
    }
  }
}


/**
 * Draws gray strips behind the card: a 30dp strip at the top, and a 40dp strip at the bottom. Both
 * are skipped for a paywall banner item whose visibility flag is false, and the top strip is also
 * skipped while isHidden is true.
 */
@Composable
private fun BoxScope.LessonCardBackgrounds(
  isHidden: MutableState<Boolean>,
  item: ItemForSchoolPager,
  isPaywallBannerVisible: MutableState<Boolean>
) {
  if (
    !isHidden.value
    && (item.data is PaywallBannerItem && isPaywallBannerVisible.value
    || item.data !is PaywallBannerItem)
  ) {
    Box(modifier = Modifier
      .background(color = grayExtraLite4)
      .align(Alignment.TopCenter)
      .width(336.dp)
      .height(30.dp)
    )
  }

  // The same banner check as above, but without isHidden, so the bottom strip stays while the card
  // scrolls under the header.
  if (item.data is PaywallBannerItem && isPaywallBannerVisible.value || item.data !is PaywallBannerItem) {
    Box(modifier = Modifier
      .background(color = grayExtraLite4)
      .align(Alignment.BottomCenter)
      .width(336.dp)
      .height(40.dp)
      .background(color = grayExtraLite4)
    )
  }
}

@Composable
fun LessonScrollableCard(
  item: ItemForSchoolPager,
  index: Int,
  listState: LazyListState,
  onElementClicked: (Long, ItemData) -> Unit,
  onSketchClicked: (SketchImageData) -> Unit,
  onFollowClicked: (ItemData) -> Unit
) {
  // This flag is not keyed to item, unlike isHidden, so it survives item changes at this position.
  val isPaywallBannerVisible = remember { mutableStateOf(true) }

  // derivedStateOf recomputes only when the scroll values it reads change. It yields 0 when no
  // items are visible.
  val offset: State<Float> = remember {
    derivedStateOf {
      if (listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
        listState.firstVisibleItemScrollOffset * 1f
      } else {
        0f
      }
    }
  }

  // The value is the scroll offset plus the first visible item's size in pixels. For example, an
  // offset of 40 and a size of 300 give 340.
  val nextOffset: State<Float> = remember {
    derivedStateOf {
      if (listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
        listState.firstVisibleItemScrollOffset * 1f + listState.layoutInfo.visibleItemsInfo[0].size * 1f
      } else {
        0f
      }
    }
  }

  // Keyed to item, so a new item starts with isHidden false.
  val isHidden = remember(item) { mutableStateOf(false) }

  // A course item at index 2 counts as index 1 for the header check. With firstVisibleItemIndex 1,
  // it takes the header branch.
  val isLessonContent =
    index == 2 && (item.data is CourseForSchoolPager || item.data is FavouriteCourseForSchoolPager)
  val finalIndex = if (isLessonContent) 1 else index

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier
      .fillMaxWidth()
      .graphicsLayer {
        // The branches are checked in order. With firstVisibleItemIndex 3, index 2 stays opaque
        // and shifts by offset, indices 0 and 1 turn transparent and shift by nextOffset, and
        // index 3 is the header. This block reruns on scroll without recomposition, and its
        // isHidden writes recompose the backgrounds.
        when {
          // first element from header
          index == listState.firstVisibleItemIndex - 1 -> {
            alpha = 1f
            isHidden.value = true
            translationY = offset.value * 1f
          }
          // cards from header
          index < listState.firstVisibleItemIndex - 1 -> {
            alpha = 0f
            isHidden.value = true
            translationY = nextOffset.value * 1f
          }
          // header
          finalIndex == listState.firstVisibleItemIndex -> {
            alpha = 1f
            isHidden.value = true
          }
          // cards
          else -> {
            alpha = 1f
            isHidden.value = false
          }
        }
      }
  ) {
    // The backgrounds are emitted first, so they are drawn beneath the card.
    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier.align(Alignment.CenterHorizontally)
    ) {
      LessonCardBackgrounds(isHidden, item, isPaywallBannerVisible)

      // The 10dp bottom padding leaves space between consecutive cards.
      LessonCard(
        item = item,
        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp),
        isPaywallBannerVisible = isPaywallBannerVisible,
        onElementClicked = onElementClicked,
        onSketchClicked = onSketchClicked,
        onFollowClicked = onFollowClicked
      )
    }

  }
}


@Composable
@Preview
fun PreviewLessonCard() {
  // The long repeated strings give the preview a multi-line title and subtitle.
  val item = ItemForSchoolPager(
    id = 0,
    title = "Architecture Architecture ArchitectureArchitectureArchitecture " +
        "ArchitectureArchitectureArchitecture Architecture Architecture",
    data = LessonForSchoolPager(
      subtitle = "Architecture Architecture Architecture Architecture ArchitectureArchitecture " +
          "ArchitectureArchitecture Architecture Architecture ",
      imageId = R.drawable.onboarding_lesson_anime,
      difficultyName = "Beginner",
      difficultyColor = Color.Green,
      isLocked = true,
      isNew = true,
    )
  )
  // This resolves to this file's LessonCard, goes through the LessonForSchoolPager branch, and
  // passes no-op callbacks.
  LessonCard(
    item,
    Modifier,
    remember { mutableStateOf(false) },
    { _, _ -> },
    {},
    {}
  )
}
