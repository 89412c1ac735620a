/*
 * Draws the featured entry card on the explore screen: a cropped image with a dark gradient at the
 * bottom, and over it an author row with avatar, name and badges, plus follow and like buttons on
 * other users' entries. `FeaturedArtistCard` reads the entry through a `MutableState`, so writing
 * that state redraws the card. The card never changes the entry itself. Taps on the card, follow
 * and like only become `ExploreEvent` values for `onUiEvent`, and the handler is left to update
 * the state.
 */
package gartevo.sketchar.explorev3.ui.featured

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
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.fresco.FrescoImage
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.maxContentWidth
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP4mediumWithoutColor

/**
 * Shows the image at the full available width with a 4:3 box, centred and cropped to fill it. For
 * example, a box 360 dp wide gets 270 dp of height.
 */
@Composable
fun ArtistImage(
    imageUrl: String, modifier: Modifier = Modifier
) {

    // The ratio starts at 4:3, and nothing in this function writes it afterwards.
    var aspectRatio by remember { mutableStateOf(4f / 3f) }
    com.skydoves.landscapist.fresco.FrescoImage(
        imageUrl = imageUrl,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio),
        imageOptions = ImageOptions(
            alignment = Alignment.Center,
            contentDescription = "main image",
            contentScale = ContentScale.Crop,
            colorFilter = null,
            alpha = 1f,
        ),
        onImageStateChanged = {
        },
    )
}

@Composable
fun FeaturedArtistCard(
    featuredArtist: MutableState<FeedItem.PublicEntry?>,
    onUiEvent: (ExploreEvent) -> Unit,
) {
    // Tablets get 24 dp of side padding and other devices get 12 dp.
    val isTablet = LocalDeviceInfo.current.isTablet()


    // While the state holds null, the card emits nothing and takes no space.
    featuredArtist.value?.let { fa ->
        val imageSideEndPadding = if (isTablet) 24.dp else 12.dp
        // Padding comes before clip and click, so the rounded corners and the click area sit
        // inside the side padding. Clicks are throttled to limit repeated ChallengeGroup
        // events.
        Box(
            modifier = Modifier
                .widthIn(max = maxContentWidth)
                .padding(horizontal = imageSideEndPadding)
                .clip(RoundedCornerShape(24.dp))
                .throttledClickable { onUiEvent(ExploreEvent.ChallengeGroup(fa.id)) }
        ) {
            // Without an image URL, the box holds only the gradient and the author row, so it is
            // about 70 dp tall.
            fa.imageUl?.let { ArtistImage(it) }

            // Darkening gradient at the bottom of the image, under the author row
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(70.dp)
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.3f)
                        )
                    )
            ) {}

            // The 66 dp row sits at the bottom, inside the 70 dp gradient, so the text is drawn
            // over the darkened part of the image.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                    .height(66.dp).padding(start = 18.dp, end = 12.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is clipped to a circle before it is sized to 26 dp.
                ImageLoader(
                    model = fa.authorImage,
                    modifier = Modifier.clip(CircleShape).size(26.dp)
                )
                Spacer(modifier = Modifier.size(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = fa.authorUserName, style = textP4mediumWithoutColor)
                    if (fa.isAuthorPro)
                        ProIcon(Modifier.padding(start = 4.dp))
                }
                // `authorVerification` is nullable, and null is treated the same as not verified.
                if (fa.authorVerification == true) {
                    Spacer(modifier = Modifier.size(6.dp))
                    ResourceImage(
                        R.drawable.verification_icon_flat,
                        Modifier.size(18.dp)
                    )
                }
                // This weighted spacer takes the leftover width and pushes the follow and like
                // controls to the end of the row.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                // The viewer's own entries get no follow or like controls.
                if (!fa.isCurrentUsers) {
                    // A null follow flag counts as not followed.
                    val followed = fa.authorFollowed == true
                    // Unlike the like button, this sends the current follow flag rather than the
                    // flipped one. The button's colours swap between gold and white based on that
                    // flag.
                    Button(
                        onClick = {  onUiEvent(ExploreEvent.FollowSynced(fa.authorUserName, followed)) },
                        colors = ButtonColors(
                            containerColor = if (followed) Color.White else SketcharColors.gold,
                            contentColor = if (followed) SketcharColors.gold else Color.White,
                            disabledContainerColor = Color.LightGray,
                            disabledContentColor = Color.DarkGray,
                        ),
                        shape = RoundedCornerShape(30.dp),
                        contentPadding = PaddingValues(start = 10.dp, top = 2.dp, end = 10.dp),
                    ) {
                        Text(text = if (followed) "Following" else "Follow");
                    }




                    Spacer(modifier =Modifier.size(6.dp))
                    // Keyed on isLiked, so the icon is recomputed when the entry's like flag
                    // changes. The like sends the flag it switches to.
                    val likeButton by remember(fa.isLiked) {
                        // Picks the selected or normal like drawable from the entry's current like
                        // flag.
                        mutableStateOf(if( fa.isLiked) R.drawable.like_icon_selected_bg else  R.drawable.like_icon_normal_bg)
                    }

                    // Runs on every composition of this branch and logs the entry id together with
                    // its like flag.
                    TimberLogger.logDebug("isliked", "${fa.id} isliked:${fa.isLiked}" );
                    // Tapping the like icon leaves the drawn state untouched. The icon changes
                    // only after the handled event changes `isLiked`.
                    ResourceImage(
                        likeButton,
                        Modifier.size(48.dp),
                        onClick =
                          {   onUiEvent(ExploreEvent.LikeToggled(fa.id, !fa.isLiked))
                                })


                }
            }

        }
    }


}
