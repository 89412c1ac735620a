/*
 * Gates a click on purchase state. The paywall opens, with onScreen recorded as false, only when
 * nothing is bought, the item is not free, and the all-lessons-free flag does not cover it as a
 * sketch. Otherwise refreshPurchase(false) runs.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.boughtState
import gartevo.sketchar.purchase.Products

class PurchaseCheckOffListener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!boughtState.value
            && !activity.isFree() && (!AppConstants.allLessonsIsFree || activity.getEditType() != PictureEditActivity.EditType.SKETCH)
        ) {
            activity.setOnScreenClicked(false)
            activity.openPaywall()
        } else {
            // The "ersd" entry is deleted, and products are refreshed, only when that entry
            // exists.
            if (Hawk.contains("ersd")) {
                Hawk.delete("ersd")
                Products.ProductsHelper.refresh()
            }
            activity.refreshPurchase(false)
        }
    }
}
