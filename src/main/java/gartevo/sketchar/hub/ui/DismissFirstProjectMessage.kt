/*
 * Builds a click handler that saves the projects_in_hub_clicked flag through Hawk, then hides the
 * first-project message.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.MutableState
import com.orhanobut.hawk.Hawk

internal fun DismissFirstProjectMessage(
    firstProjectMessageShow: MutableState<Boolean>
): () -> Unit = {
    Hawk.put("projects_in_hub_clicked", true)
    firstProjectMessageShow.value = false
}
