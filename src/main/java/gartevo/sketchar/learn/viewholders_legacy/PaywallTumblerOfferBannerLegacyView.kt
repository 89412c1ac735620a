/*
 * Hosts the paywall item layout inside a FrameLayout; bind sets the holder's three placement flags
 * from its inputs, then calls refresh.
 */
package gartevo.sketchar.learn.viewholders_legacy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import gartevo.sketchar.R
import gartevo.sketchar.databinding.SchoolLessonItemPaywallBinding

class PaywallTumblerOfferBannerLegacyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle) {

    val viewHolder = PaywallTumblerOfferBannerViewHolder(SchoolLessonItemPaywallBinding.inflate(LayoutInflater.from(context), this, true))

    fun bind(isLessonsOfOneCourse: Boolean, dbType: Int) {
        viewHolder.apply {
            rightPlaceForOffer = isLessonsOfOneCourse
            // && binds before ||: dbType 0 always qualifies, dbType 1 only for one course's
            // lessons, and any other value never does.
            rightPlaceForPaywall = (dbType == 0 || dbType == 1 &&
                    isLessonsOfOneCourse)
            rightPlaceForTumblerBanner = isLessonsOfOneCourse
            refresh()
        }
    }
}
