package gartevo.sketchar.onecollab.ui

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.M

/**
 * The tag string is fixed; anything matching on it must use exactly collab_join_action.
 */
internal val JoinActionSemantics: (M) -> Unit = {
    J.f(it, "collab_join_action")
}
