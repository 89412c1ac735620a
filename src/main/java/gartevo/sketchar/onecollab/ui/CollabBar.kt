/*
 * Renders a compact pill-shaped button that shows whether a collab is liked and how many likes it
 * has. CollabBarContent reads only isLiked and likesCount from the CollabState it is given. Clicks
 * are passed to the caller through onEvent rather than changing anything here, so the icon and
 * count change only when a new state is passed in. Accessibility properties for the whole button
 * come from semantics built from that same state.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.grayExtraLite

@Composable
fun CollabBarContent(
    onEvent: (CollabAction) -> Unit,
    state: CollabState,
) {
    // Remembered against state, so the semantics block is rebuilt only when an unequal CollabState
    // arrives, not on every recomposition.
    val collabLikeSemantics: SemanticsPropertyReceiver.() -> Unit = remember(state) {
        CollabLikeSemantics(state)
    }

    // The click handler is remembered against onEvent, so the Button keeps the same lambda
    // instance across recompositions as long as the caller passes the same onEvent.
    Button(
        onClick = remember(onEvent) { ShareEventLambda(onEvent) },
        modifier = Modifier
            .fillMaxHeight()
            .semantics(properties = collabLikeSemantics),
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = grayExtraLite,
            contentColor = NavContentLocals.currentNavLocal.labelPrimary
        ),
        contentPadding = PaddingValues(0.dp)
    ) {

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 6f.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // isLiked picks between the selected and normal like drawables; both get the same
            // theme tint below, so only the drawable differs.
            val likeIcon = if (state.isLiked) {
                R.drawable.like_icon_selected_black
            } else {
                R.drawable.like_icon_normal_black
            }

            // The icon has no description of its own; accessibility information is attached at the
            // button level through the semantics modifier instead.
            Icon(
                painter = painterResource(id = likeIcon),
                contentDescription = null,
                tint = NavContentLocals.themeColor()
            )

            // The raw likesCount is never shown directly; CountFormatter turns it into the label
            // text.
            val value = state.likesCount
            val text = CountFormatter.formatCount(value)

            Spacer(modifier = Modifier.width(6f.dp))
            // The small top padding nudges the count down relative to the icon, which the Row
            // centres vertically.
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = text,
                textAlign = TextAlign.Center,
                style = textP4mediumThemed,
            )


        }

    }
}
