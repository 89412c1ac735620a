/*
 * Renders one contest leaderboard entry as a vertical card: a cropped artwork thumbnail with
 * overlays stacked on it, then a tappable name line below. Leader does no navigation itself; it
 * reports taps through two callbacks, the thumbnail passing artworkId and the name line passing
 * userId and userName. contestItem is the default input for LeaderPreview, which lays out one
 * Leader inside a full-width row.
 */
package gartevo.sketchar.contests.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP6mediumGray5
import gartevo.sketchar.ui.textP6mediumWhite
import gartevo.sketchar.view.L

/**
 * Fixed ChallengeLeader used only as the default argument of LeaderPreview, so the preview renders
 * without real data.
 */
val contestItem = ChallengeLeader(
    artworkId = 52L,
    contestId = 1917882L,
    likes = 78L,
    rang = 52,
    userId = 215735L,
    userName = "sample_user",
    artworkThumb = "https://static.artworks.example/2023/July/25/thumb-64bfe0bd0866d0f3f7aa4be9.jpg",
    createdAt = "2023-07-27T16:55:20+06:00",
    name = "2023-07-31T05:10:33+06:00"
)
/**
 * The caller's modifier applies to the outer Column, so the caller decides the card's width and
 * placement, while the thumbnail inside is fixed at 105 by 150 dp.
 */
@Composable
fun Leader(
    leaderItem: ChallengeLeader,
    modifier: Modifier = Modifier,
    onImageClick: (Long?) -> Unit,
    onAuthorClick: (long: Long?, userName: String?)-> Unit,
) {
    // Runs on every recomposition, so the whole item is logged each time this card redraws, not
    // only when it first appears.
    L.d("Leader", "$leaderItem")
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box children draw in declaration order, so each later child lies on top: thumbnail, then
        // gradient, crown and likes row. propagateMinConstraints passes the Box's minimum size
        // down to every child.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true
        ) {
            // The tap hands back artworkId, which the callback type allows to be null.
            ImageLoader(
                leaderItem.artworkThumb.toString(),
                modifier = Modifier
                    .width(105.dp)
                    .height(150.dp)
                    .clip(RoundedCornerShape(12.dp)),
                onImageClick = { onImageClick(leaderItem.artworkId) },
                contentScale = ContentScale.Crop
            )

            // A 30 dp strip pinned to the bottom edge, shading from transparent to 20% black so
            // the white likes text stays readable on light artwork. Only the bottom corners are
            // rounded, using the thumbnail's 12 dp radius, so the shading follows the image
            // outline; the 105 dp width cap keeps it no wider than the image.
            Box(
                modifier = Modifier
                    .widthIn(max = 105.dp)
                    .fillMaxWidth(1f)
                    .height(30.dp)
                    .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                    .background(
                        Brush.verticalGradient(
                            colors = arrayListOf(
                                Color.Transparent,
                                Color.Black.copy(.2f),
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)

            )

            // Crown sits top-left, inset 9 dp from both edges.
            Image(
                painter = painterResource(id = R.drawable.contest_crown_icon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 9.dp, top = 9.dp)
            )

            // Anchored bottom-left with the same 9 dp inset as the crown, so it falls inside the
            // gradient strip.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 9.dp, bottom = 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The tint forces the icon white whatever its drawable colour, matching
                // textP6mediumWhite.
                Image(
                    painter = painterResource(id = R.drawable.contest_like_normal),
                    contentDescription = "",
                    modifier = Modifier
                        .size(14.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(color = Color.White)
                )

                Spacer(modifier = Modifier.size(1.dp))

                Text(
                    text = leaderItem.likes.toString(),
                    style = textP6mediumWhite
                )
            }
        }

        // 3 dp gap between the thumbnail card and the name line.
        Spacer(modifier = Modifier.size(3.dp))

        // Capped at 105 dp like the thumbnail, so a long name wraps under the image rather than
        // widening the column.
        Text(
            text = leaderItem.name.toString(),
            modifier = Modifier
                .widthIn(max = 105.dp)
                .fillMaxWidth(1f)
                .noGlitchClickable { onAuthorClick(
                        leaderItem.userId,
                        leaderItem.userName
                    )
                }
            ,
            style = textP6mediumGray5,
            textAlign = TextAlign.Start
        )
    }
}

@Preview()
@Composable
fun LeaderPreview(leader: ChallengeLeader = contestItem) {
    // SpaceEvenly spreads the Row's children, and the weight(1f) given below lets the single
    // Leader take all of the preview's width.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        Leader(
            leaderItem = leader,
            modifier = Modifier
                .weight(1f),
            onImageClick = {},
            onAuthorClick = { _, _ -> }
        )
    }
}
