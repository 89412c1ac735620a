/*
 * Draws the AR hint banner, a rounded, half-transparent card holding an icon and one line of text.
 * The card fades in and out with `state.visibility`. The `when` on `state.type` picks the
 * drawable, the text resource and the border colour for "tap", "position" and "position_canvas".
 * For "lost" it returns before any layout is emitted. The text is held untyped and turned into an
 * `AnnotatedString` only when the `Text` is built.
 */
package gartevo.sketchar.draw.compose.hint

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlin.properties.Delegates

import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.draw.state.HintMessageState
import gartevo.sketchar.ui.textP5medium

@Composable
fun ArHintMessage(state: HintMessageState, modifier: Modifier = Modifier) {
    L.d("flashLightIsOn1", "recomposition!")
    // Through `Delegates.notNull`, reading `icon` or `text` before the `when` assigns them throws
    // `IllegalStateException`. Of the listed types, "tap", "position" and "position_canvas" assign
    // both.
    var icon: Int by Delegates.notNull()
    // Either a string resource id, a String or an AnnotatedString
    var text: Any by Delegates.notNull()
    // Starts as the empty `Modifier` so each branch can chain a border onto it. "tap" and
    // "position" use white at alpha 0x1A (about 10%), and "position_canvas" uses black at the same
    // alpha.
    var shadowModifier: Modifier = Modifier
    var textStyle = textP5medium
    var backgroundColor = Color.White.copy(0.5f)
    var imageColor: Color? = null


    when (state.type) {
        "tap" -> {
            icon = R.drawable.cameracpp_hint_tap
            text = R.string.cameracpp_hint_trans_title
            shadowModifier = shadowModifier.border(
                1.dp,
                Color(0x1AFFFFFF),
                shape = RoundedCornerShape(12.dp)
            )
        }

        "position" -> {
            icon = R.drawable.cameracpp_hint_scale
            text = R.string.cameracpp_hint_scale_title
            shadowModifier = shadowModifier.border(
                1.dp,
                Color(0x1AFFFFFF),
                shape = RoundedCornerShape(12.dp)
            )
        }

        "position_canvas" -> {
            icon = R.drawable.cameracpp_hint_scale
            text = R.string.top_hint_scalerotate_canvas_title
            shadowModifier = shadowModifier.border(
                1.dp,
                Color(0x1A000000),
                shape = RoundedCornerShape(12.dp)
            )
        }

        "lost" -> {
            // The early return means nothing is composed for "lost", not even the
            // `AnimatedVisibility`. A banner switched from a shown type to "lost" leaves at once,
            // without an exit animation.
            return
        }

        else -> {}
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The caller's modifier is applied after `fillMaxWidth` and `wrapContentHeight`.
        // Visibility changes use the default enter and exit transitions.
        AnimatedVisibility(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .then(modifier),
            visible = state.visibility
        ) {


            // The border comes first in the chain and so is drawn over the background fill. Both
            // use the same 12dp corner radius so their edges line up.
            Box(
                modifier = Modifier
                    .then(shadowModifier)
                    .background(
                        backgroundColor,
                        RoundedCornerShape(12.dp)
                    ),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(6.dp)) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        colorFilter = imageColor?.let { ColorFilter.tint(it) }
                    )
                    Spacer(modifier = Modifier.size(9.dp))
                    // An `Int` is resolved as a string resource id, a `String` is wrapped, and an
                    // `AnnotatedString` passes through unchanged. Anything else shows empty text.
                    // The explicit casts are needed because a delegated `var` cannot be
                    // smart-cast.
                    Text(
                        text = when(text) {
                            is Int -> buildAnnotatedString { append(stringResource(text as Int)) }
                            is String -> buildAnnotatedString { append(text as String) }
                            is AnnotatedString -> text as AnnotatedString
                            else -> AnnotatedString("")
                        },
                        style = textStyle
                    )
                    // Gives the text 6dp of right padding inside the card, on top of the Row's 6dp
                    // padding.
                    Spacer(modifier = Modifier.size(6.dp))
                }

            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun ArHintMessagePreview() {
    ArHintMessage(state = HintMessageState(true, "position"))
}

@Composable
@Preview(showBackground = true)
fun ArHintMessagePreview2() {
    ArHintMessage(state = HintMessageState(true, "tap"))
}
