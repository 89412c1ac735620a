/*
 * Maps navigation actions to the activity: Dismiss finishes it and every other action is ignored.
 */
package gartevo.sketchar.choose

import gartevo.sketchar.navigation.NavAction

internal class ChooseArtworkFinishHandler(
    private val activity: ChooseArtworkActivity
) {

    suspend fun invoke(action: NavAction) {
        when (action){
            NavAction.Dismiss -> activity.finish()
            else -> {}
        }

    }

}
