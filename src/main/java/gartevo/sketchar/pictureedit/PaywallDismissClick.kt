/*
 * Gates an action behind the paywall with onScreenClicked false. It opens the paywall unless the
 * user has bought, the item is free, or all lessons are free and the edit type is SKETCH.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.purchase.Products

internal class PaywallDismissClick(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		// boughtState.value is read with !!, so it throws if the value is still null.
		if (!NavigationHelper.boughtState.value!! && !activity.isFree && (!AppConstants.allLessonsIsFree || activity.editType != PictureEditActivityV2.EditType.SKETCH)) {
			activity.onScreenClicked = false
			PictureEditActivityV2.openPaywallFor(activity)
		} else {
			// On the allowed path, a stored "ersd" entry is removed once and products are
			// refreshed before purchases are loaded with false.
			if (Hawk.contains("ersd")) {
				Hawk.delete("ersd")
				Products.refresh()
			}
			activity.loadPurchases(false)
		}
	}
}
