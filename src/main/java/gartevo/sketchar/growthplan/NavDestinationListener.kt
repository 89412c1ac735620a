package gartevo.sketchar.growthplan

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger

class NavDestinationListener(private val activity: GrowthPlanActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Joins each back stack entry's display name with a leading comma, for example ",a,b", and logs it
        // with the current destination's.
        var s = ""
        controller.currentBackStack.value.forEach {
            s += "," + it.destination.displayName
        }
        TimberLogger.logDebug("onDestinationChanged", "$s,${controller.currentDestination?.displayName}")
        activity.binding.backButton.bringToFront()
        // Keeps the loading screen hidden while the mode popup is expanded. The popup's AR and
        // canvas taps show it again.
        if (activity.navController.currentDestination?.id == R.id.loadingFragment && activity.arBrExpanded.value) {
            activity.binding.growthPlanNavHostFragment.visibility = View.INVISIBLE
        }
    }
}
