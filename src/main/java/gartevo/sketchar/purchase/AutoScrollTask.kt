/*
 * Each run smooth-scrolls the feature list one position further and reposts itself on the
 * activity's main handler after speedScroll milliseconds. Without an adapter the target is 0, so
 * count resets and the chain stops.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.application.BaseActivity

class AutoScrollTask(
    private val fragment: BuyProVersionFragment,
    private val speedScroll: Int
) : Runnable {
    private var count = 0
    override fun run() {
        if (fragment.activity != null) {
            // With an adapter the target is Int.MAX_VALUE, so in practice scrolling only stops
            // when the activity is gone or is not a BaseActivity.
            if (count == if (fragment.featureViewAdapter == null) 0 else Int.MAX_VALUE) {
                count = 0
                return
            }
            if (count < (if (fragment.featureViewAdapter == null) 0 else Int.MAX_VALUE)) {
                fragment.binding.purchaseFeatureRecyclerview.smoothScrollToPosition(++count)
                (fragment.activity as? BaseActivity<*>)?.mainHandler
                    ?.postDelayed(this, speedScroll.toLong())
            } else {
                count = 0
            }
        }
    }
}
