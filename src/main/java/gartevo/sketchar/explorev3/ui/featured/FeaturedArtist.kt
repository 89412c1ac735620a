/*
 * Draws a featured public entry as a rounded, clickable card. The card holds a cropped image, a
 * dark gradient strip along the bottom, and an author row with avatar, name, badges and, for other
 * users' entries, follow and like controls. Nothing is drawn while the passed MutableState holds
 * null. Taps on the card, the follow button and the like icon each report an ExploreEvent through
 * onUiEvent. Follow and like also flip local state at once, and that state is re-seeded from the
 * entry whenever the entry's own flag changes.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.FrescoImageState

import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.base.L
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP5mediumWithoutColor
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon

/**
 * The state's value is read during composition, so replacing the entry in featuredArtist
 * recomposes the whole card.
 */
@Composable
fun FeaturedArtist(
    featuredArtist: MutableState<DataListItem.PublicEntry?>,
    onUiEvent: (ExploreEvent) -> Unit,
) {
    // Only the horizontal padding depends on this: 24dp on tablets and 12dp otherwise.
    val isTablet = LocalDeviceInfo.current.isTablet()

    featuredArtist.value?.let { entry ->
        Box(
            Modifier
                .widthIn(max = maxBlockWidth)
                .padding(horizontal = if (isTablet) 24.dp else 12.dp)
                .clip(RoundedCornerShape(24.dp))
                .noGlitchClickable {
                    // The card's click reports the entry's id as a ChallengeGroup event.
                    onUiEvent.invoke(ExploreEvent.ChallengeGroup(entry.id))
                }
        ) {
            // Without an image URL the Box wraps only the overlays, so the card shrinks to the
            // 70dp gradient strip's height.
            entry.imageUl?.let {
                DynamicMaskedImage(it)
            }

            // Box draws its children in order, so this strip sits above the image and beneath the
            // author row. It fades from transparent to black at 30% alpha toward the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(70.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.3f),
                        )
                    )
            )

            // At 66dp, this row fits inside the 70dp gradient strip, and both are aligned to the
            // bottom.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(66.dp)
                    .padding(start = 18.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageLoader(
                    model = entry.authorImage,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(26.dp),
                )
                Spacer(Modifier.size(6.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(entry.authorUserName, style = textP5mediumWhite)
                    if (entry.isAuthorPro) {
                        ProIcon(Modifier.padding(start = 4.dp))
                    }
                }
                // The flag is nullable, and the badge appears only for an explicit true, so null
                // counts as unverified.
                if (entry.authorVerification == true) {
                    Spacer(Modifier.size(6.dp))
                    ImageLoader(
                        gartevo.sketchar.R.drawable.verification_icon_flat,
                        modifier = Modifier
                            .size(18.dp)
                    )
                }
                // This weighted spacer takes all leftover width, which pushes the follow button
                // and like icon to the end of the row.
                Spacer(Modifier.weight(1f))
                // Entries owned by the current user get neither a follow button nor a like icon.
                if (!entry.isCurrentUsers) {
                    // The state is keyed on authorFollowed, so a new value from the entry discards
                    // any local toggle, and null starts as not followed.
                    val isFollowed =
                        remember(entry.authorFollowed) { mutableStateOf(entry.authorFollowed == true) }

                    // The event carries the state from before the click, and only then is it
                    // flipped. For example, clicking while followed sends true and then shows the
                    // Follow label.
                    Button(
                        onClick = {
                            onUiEvent.invoke(
                                ExploreEvent.FollowSynced(entry.authorUserName, isFollowed.value)
                            )
                            isFollowed.value = !isFollowed.value
                        },
                        contentPadding = PaddingValues(start = 10.dp, top = 2.dp, end = 10.dp),
                        shape = RoundedCornerShape(30.dp),
                        colors = ButtonColors(
                            containerColor = if (isFollowed.value) Color.White else sketcharARBlueColor,
                            contentColor = if (isFollowed.value) sketcharARBlueColor else Color.White,
                            disabledContainerColor = Color.LightGray,
                            disabledContentColor = Color.DarkGray,
                        )
                    ) {
                        // The label names the action the next click performs: Unfollow while
                        // followed, Follow otherwise.
                        Text(
                            stringResource(
                                if (isFollowed.value)
                                    gartevo.sketchar.R.string.profile_unfollow
                                else
                                    gartevo.sketchar.R.string.profile_follow
                            ), style = textP5mediumWithoutColor
                        )
                    }
                    Spacer(Modifier.size(6.dp))
                    // Holds the drawable id rather than a Boolean. It resets whenever
                    // entry.isLiked changes, and it is the only like state this composable
                    // reads.
                    val isLiked =
                        remember(entry.isLiked) { mutableStateOf(
                            if (entry.isLiked) gartevo.sketchar.R.drawable.like_icon_selected_bg
                            else gartevo.sketchar.R.drawable.like_icon_normal_bg
                        ) }
                    // This log runs on every recomposition of this branch, not only on clicks.
                    L.d("isliked", "${entry.id} isliked:${entry.isLiked}")
                    // The drawable id is both what is shown and the like flag. Unlike the follow
                    // button, the toggle happens first and the event carries the new state. For
                    // example, tapping an unliked entry switches to the selected drawable and
                    // sends LikeToggled(id, true).
                    ImageLoader(
                        isLiked.value,
                        onClick = {
                            isLiked.value =
                                if (isLiked.value != gartevo.sketchar.R.drawable.like_icon_selected_bg) {
                                    // Any id other than the selected drawable counts as not liked,
                                    // so this branch turns the like on.
                                    gartevo.sketchar.R.drawable.like_icon_selected_bg
                                } else {
                                    gartevo.sketchar.R.drawable.like_icon_normal_bg
                                }
                            onUiEvent.invoke(
                                ExploreEvent.LikeToggled(
                                    entry.id,
                                    isLiked.value == gartevo.sketchar.R.drawable.like_icon_selected_bg
                                )
                            )
                            L.d(
                                "isliked",
                                "${entry.id} send:${isLiked.value == gartevo.sketchar.R.drawable.like_icon_selected_bg}"
                            )
                        },
                        modifier = Modifier
                            .size(48.dp)
                    )
                }
            }
        }
    }
}

/**
 * Sizes the image box from the loaded bitmap's proportions, with the ratio clamped between 3:4 and
 * 4:3, and crops the image to fill it.
 */
@Composable
fun DynamicMaskedImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // The box starts square until a load succeeds. This state is not keyed on imageUrl, so after a
    // URL change the previous ratio stays until the new image loads.
    val aspectRatio = remember { mutableStateOf(1f) }

    FrescoImage(
        imageUrl = imageUrl,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio.value),
        imageOptions = ImageOptions(
            contentDescription = "main image",
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
        ),
        onImageStateChanged = { state ->
            if (state is FrescoImageState.Success) {
                // A missing bitmap yields 0 here, and the size check below then leaves the ratio
                // unchanged.
                val originalWidth = state.imageBitmap?.width ?: 0
                val originalHeight = state.imageBitmap?.height ?: 0
                if (originalWidth > 0 && originalHeight > 0) {
                    // Worked examples: a 1920x1080 image gives about 1.78, which is clamped to
                    // 1.33. A 600x1200 image gives 0.5, raised to 0.75. A 1000x900 image keeps its
                    // ratio of about 1.11.
                    var newRatio = originalWidth * 1f / originalHeight
                    // keep the ratio between 3:4 and 4:3
                    if (newRatio < 3f / 4f)
                        newRatio = 3f / 4f
                    else if (newRatio > 4f / 3f)
                        newRatio = 4f / 3f

                    // Writing this state recomposes the image with the new aspectRatio, so the
                    // card's height changes after the load.
                    aspectRatio.value = newRatio
                }
            }
        },
    )
}
