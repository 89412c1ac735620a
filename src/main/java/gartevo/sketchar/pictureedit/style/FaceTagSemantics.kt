/*
 * Builds a semantics block that sets the face's test tag by index, so index 2 gives
 * picture_style_face_2.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

fun FaceTagSemantics(i: Int): SemanticsPropertyReceiver.() -> Unit = { testTag = "picture_style_face_$i" }
