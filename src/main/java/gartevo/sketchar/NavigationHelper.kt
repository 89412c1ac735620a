/*
 * Provides a NavController extension that navigates by destination id. It prefers a generated
 * action whose name is built from the entry names of the current and target destinations. The file
 * also holds a shared purchase-state flow. Top-level members compile into the class HubActivityKt,
 * and the NavigationHelper object re-exposes both members to Java through JvmField and JvmStatic.
 */
@file:JvmName("HubActivityKt")

package gartevo.sketchar

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.growthplan.GrowthPlanActivity
import gartevo.sketchar.purchase.Products

/**
 * Navigates to [idToNavigateTo], using the generated "action_<from>_to_<to>" action
 * when the current destination (or the graph) defines it.
 */
fun NavController.navigateSafely(
    activity: GrowthPlanActivity,
    @IdRes idToNavigateTo: Int,
    args: Bundle?
) {
    val idToNavigateToNameKt =
        activity.resources.getResourceEntryName(idToNavigateTo)
    val fromNavId = currentDestination?.id ?: graph.id
    val fromNavIdNameKt = activity.resources.getResourceEntryName(fromNavId)
    // Nothing happens when the target's entry name equals the current one, so a repeated request
    // for the same screen is a no-op.
    if (idToNavigateToNameKt != fromNavIdNameKt) {
        Log.d("onDestinationChanged", "action_${fromNavIdNameKt}_to_$idToNavigateToNameKt")
        activity.resources.let {
            val actionNavIdStr =
                "action_${fromNavIdNameKt}_to_${idToNavigateToNameKt}"
            // For "hub" to "feed" this looks up action_hub_to_feed. getIdentifier returns 0 when
            // no such id exists, so no action is found and the code navigates straight to the
            // target id.
            val actionNavId = it.getIdentifier(
                actionNavIdStr,
                "id",
                activity.packageName
            )

            // Asks the graph when there is no current destination, matching how fromNavId was
            // chosen.
            when ((currentDestination ?: graph).getAction(actionNavId)) {
                null -> navigate(
                    idToNavigateTo, args,
                )
                else -> navigate(actionNavId, args)
            }
        }
    }
}

/**
 * Seeded from Products.PRODUCTS.isUnlocked() when the class is initialised, and changes only when
 * something sets its value.
 */
@JvmField
val boughtState = MutableStateFlow(Products.PRODUCTS.isUnlocked())

/**
 * The names that Java code and older callers reach as NavigationHelper.boughtState and
 * NavigationHelper.navigateSafely(navController, ...): the same state and navigation as above.
 */
object NavigationHelper {
    @JvmField
    val boughtState: MutableStateFlow<Boolean> = gartevo.sketchar.boughtState

    @JvmStatic
    fun navigateSafely(navController: NavController, activity: GrowthPlanActivity, @IdRes idToNavigateTo: Int, args: Bundle?) =
        navController.navigateSafely(activity, idToNavigateTo, args)
}
