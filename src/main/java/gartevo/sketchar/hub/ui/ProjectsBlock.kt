/*
 * Renders the hub's projects card and a dismissible intro hint with Jetpack Compose.
 * MyProjectsBlock reads a caller-owned snapshot list of projects and shows a header with a "more"
 * link above three thumbnail slots. Each slot is drawn by OneProject, which looks up its project
 * by index and hands the image URL and id to projectImage. While the caller's
 * firstProjectMessageShow flag is true, ProjectsBlockWaves draws two pulsing rounded shapes behind
 * the card. ProjectsMessage reads caller-owned visibility state, and its hide link only calls
 * onHideClick, so the caller decides whether to clear isVisible.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.ui.atyp_text_semibold
import gartevo.sketchar.ui.gray12
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.sketcharARBlueColorTr
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.textP6mediumGray5
import gartevo.sketchar.view.L

/**
 * Because projects is a SnapshotStateList, adding or removing items recomposes the card. A slot
 * whose index has no project emits nothing, so a short list leaves that slot empty rather than
 * failing.
 */
@Composable
fun MyProjectsBlock(
    projects: SnapshotStateList<ProfileItem.Project>,
    firstProjectMessageShow: MutableState<Boolean>,
    onMoreClick: () -> Unit,
    onProjectClick: (Long) -> Unit,
) {
    // Reading projects.size here makes the card animate in when the first project arrives and
    // animate out when the list becomes empty.
    AnimatedVisibility(projects.size > 0) {
        Box(contentAlignment = Alignment.TopStart) {
            // The waves are emitted before the card so they sit behind it in the Box.
            // matchParentSize sizes them to the card without changing the Box's own measurement.
            if (firstProjectMessageShow.value) ProjectsBlockWaves(Modifier.matchParentSize())

            // Modifier order matters here. The shadow comes first and covers the outer bounds,
            // while padding comes before background, so the white rounded fill is inset 12dp on
            // each side and capped at maxHubWidth.
            Column(
                Modifier
                    .shadow(50.dp, ambientColor = Color(0x0D2040FF), spotColor = Color(0x0D2040FF))
                    .padding(horizontal = 12.dp)
                    .widthIn(max = maxHubWidth)
                    .height(156.dp)
                    .background(Color.White, RoundedCornerShape(24.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.size(12.dp))
                Row(
                    Modifier.padding(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.hub_projects_card_title).uppercase(),
                        style = textP6medium.copy(color = gray12)
                    )
                    // The weighted spacer takes the leftover width and pushes the "more" link to
                    // the trailing edge.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.hub_projects_card_more).uppercase(),
                        modifier = Modifier.noGlitchClickable(onMoreClick),
                        style = textP6medium.copy(color = sketcharARBlueColor)
                    )
                }

                Spacer(Modifier.size(18.dp))

                Row(
                    Modifier.padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Indices are fixed at 0, 1 and 2, so the card shows at most the first three
                    // projects and ignores later entries.
                    OneProject(
                        Modifier.weight(1f),
                        projects = projects,
                        index = 0,
                        onProjectClick = onProjectClick
                    )
                    Spacer(Modifier.size(11.dp))
                    OneProject(
                        Modifier.weight(1f),
                        projects = projects,
                        index = 1,
                        onProjectClick = onProjectClick
                    )
                    Spacer(Modifier.size(11.dp))
                    OneProject(
                        Modifier.weight(1f),
                        projects = projects,
                        index = 2,
                        onProjectClick = onProjectClick
                    )
                }
                Spacer(Modifier.size(15.dp))
            }
        }
    }
}

/**
 * The preview uses three identical placeholder projects and turns the waves on, so both the
 * thumbnails and the pulse can be seen.
 */
@Composable
@Preview
fun MyProjectsPreview() {
    val ll = remember {
        mutableStateListOf(
            ProfileItem.Project(6260L, 3020L, null, 4484, false, false, "0"),
            ProfileItem.Project(6260L, 3020L, null, 4484, false, false, "0"),
            ProfileItem.Project(6260L, 3020L, null, 4484, false, false, "0"),
        )
    }
    val firstProjectMessageShow = remember { mutableStateOf(true) }
    MyProjectsBlock(ll, firstProjectMessageShow, {}, {})
}

@Composable
private fun OneProject(
    modifier: Modifier,
    projects: SnapshotStateList<ProfileItem.Project>,
    index: Int,
    onProjectClick: (Long) -> Unit,
) {
    // getOrNull returns null for an index past the end, and the early return then emits nothing.
    // For example, with two projects the slot at index 2 stays blank.
    val project = projects.getOrNull(index = index) ?: return

    // Clipping comes first so the thumbnail gets rounded corners. aspectRatio(1f) sets the height
    // equal to the width given by the row weight, which keeps each slot square.
    Box(
        modifier
            .clip(RoundedCornerShape(6.dp))
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        projectImage(project.imageUl, project.id, onProjectClick)
    }

}

@Composable
private fun ProjectsBlockWaves(modifier: Modifier) {
    // Each cycle waits 1000 ms, then ramps from 0 to 1 over 800 ms and restarts from 0. That gives
    // one pulse about every 1.8 s.
    val infTransition = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 800, delayMillis = 1000, easing = FastOutLinearInEasing),
        repeatMode = RepeatMode.Restart,
    )
    // The Animatables are remembered so they keep their progress across recompositions. Each
    // LaunchedEffect(Unit) starts once when the waves enter composition and is cancelled when they
    // leave, for example once the flag turns false.
    val scale1 = remember { Animatable(0f) }
    val scale2 = remember { Animatable(0f) }

    LaunchedEffect(Unit) { scale1.animateTo(1f, infTransition) }
    LaunchedEffect(Unit) {
        // The 200 ms head start makes the second ring trail the first instead of overlapping it
        // exactly.
        delay(200)
        scale2.animateTo(1f, infTransition)
    }

    Box(modifier.fillMaxSize()) {
        Box(
            Modifier
                .padding(horizontal = 12.dp)
                .fillMaxSize()
                .graphicsLayer {
                    // Both scale and alpha come from the same progress value. At 0 the scale is 1
                    // and alpha is 0.5, at 0.5 they are 1.5 and 0.25, and at 1 they are 2 and 0,
                    // so the ring grows to twice its size while fading out.
                    scaleX = 1 + scale1.value
                    scaleY = 1 + scale1.value
                    alpha = (1 - scale1.value) / 2f
                }
                .background(sketcharARBlueColorTr, RoundedCornerShape(24.dp))
                .padding(horizontal = 12.dp)
        )
        Box(
            Modifier
                .padding(horizontal = 12.dp)
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = 1 + scale2.value
                    scaleY = 1 + scale2.value
                    alpha = (1 - scale2.value) / 2f
                }
                .background(sketcharARBlueColorTr, RoundedCornerShape(24.dp))
        )
    }
}

/**
 * The default remembered state lets the preview render with no arguments. Because isVisible.value
 * is read inside AnimatedVisibility, a caller that flips it gets an animated show or hide.
 */
@Composable
@Preview
fun ProjectsMessage(
    isVisible: MutableState<Boolean> = remember { mutableStateOf(true) },
    onHideClick: () -> Unit = {},
) {
    AnimatedVisibility(visible = isVisible.value) {
        Box(
            Modifier
                .padding(horizontal = 15.dp)
                .border(1.dp, Color(0x1A000000), RoundedCornerShape(12.dp))
                .widthIn(max = maxHubWidth)
                .background(Color(0xFFFFF7E1), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Aligned to TopEnd, the hide label sits in the upper corner of the same Box that
            // holds the text column.
            Text(
                text = stringResource(R.string.canvas_layers_hide),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 8.dp, vertical = 7.dp)
                    .noGlitchClickable(onHideClick),
                style = textP6mediumGray5
            )

            Column(
                Modifier.padding(horizontal = 15.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The title is set in the semibold family and followed by a newline, then the body
                // text. Both share textP5medium with a 20sp line height.
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(fontFamily = atyp_text_semibold)) {
                            append(stringResource(R.string.hub_hint_intro_title))
                        }
                        append("\n")
                        append(stringResource(R.string.hub_hint_intro_body))
                    },
                    style = textP5medium.copy(lineHeight = 20.sp)
                )
            }
        }
    }
}

/**
 * rememberUpdatedState lets the click lambda read the latest id, even if ImageLoader keeps a
 * lambda captured during an earlier composition.
 */
@Composable
private fun projectImage(imageUrl: String?, id: Long, onClick: (Long) -> Unit) {
    // This logs the id on every composition of the thumbnail.
    L.d("projectImage", "$id")
    val currentId = rememberUpdatedState(id)
    // A null, empty or whitespace-only URL is replaced with the literal "error" before being
    // passed to ImageLoader.
    val url = imageUrl.takeIf { it?.isNotBlank() == true } ?: "error"
    ImageLoader(
        url,
        Modifier.fillMaxSize(),
        { onClick(currentId.value) },
        scale = ContentScale.Crop
    )
}
