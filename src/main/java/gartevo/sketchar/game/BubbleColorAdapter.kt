/*
 * Supplies 14 bubbles in pairs. Each even position picks a new color, and the next odd position
 * reuses it. pairIndex points each item at its partner. Colors come from bubbleLevelsArray when
 * levels mode is on and the current level is in range; otherwise they are random jitter around the
 * given HSV color. Odd items read lastColor, so getItem has to be called in ascending order, with
 * each even item before its odd partner.
 */
package gartevo.sketchar.game

import androidx.core.content.ContextCompat
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.game.bubblepicker.adapter.BubbleAdapter
import gartevo.sketchar.game.bubblepicker.model.BubbleGradient
import gartevo.sketchar.game.bubblepicker.model.BubbleItem
import kotlin.random.Random

class BubbleColorAdapter(
            private val hsvCenterColor: FloatArray,
            private val activity: GameActivity
    ) : BubbleAdapter {
        override fun getCount(): Int = 14
        private var lastColor: Int = 0
        private val random = Random(System.currentTimeMillis())
        override fun getItem(position: Int): BubbleItem {
            val item = BubbleItem()

            item.index = position
            if (position % 2 == 0) {
                // Jitter hue, saturation and value around the center color
                val hsvColor = hsvCenterColor.clone()

                // The two hue steps add a uniform offset in [-5, 5) degrees, e.g. 120 with
                // nextFloat 0.3 becomes 120 + 3 - 5 = 118. The saturation and value steps shift
                // those channels by at most ±0.1.
                hsvColor[0] = hsvColor[0] + random.nextFloat() * 10.0f
                hsvColor[0] = hsvColor[0] - 5.0f
                hsvColor[1] = hsvColor[1] + (random.nextFloat() - 0.5f) / 5.0f
                hsvColor[2] = hsvColor[2] + (random.nextFloat() - 0.5f) / 5.0f

                TimberLogger.logDebug("hsvColor", "${hsvColor[0]} ")
                val color =
                    if (activity.levels && activity.currentLevel < bubbleLevelsArray.size)
                        // position / 2 maps each pair to one entry, so positions 0 to 13 read
                        // entries 0 to 6 of the level's list.
                        android.graphics.Color.parseColor((bubbleLevelsArray[activity.currentLevel] as ArrayList<*>)[position / 2] as String)
                    else
                        android.graphics.Color.HSVToColor(hsvColor)

                item.gradient = BubbleGradient(color, color, BubbleGradient.VERTICAL)
                lastColor = color
                // Each even item points forward to its odd partner, and each odd item points back
                // to it.
                item.pairIndex = position + 1
            } else {
                // Odd positions reuse the previous color so bubbles come in pairs
                item.gradient = BubbleGradient(lastColor, lastColor, BubbleGradient.VERTICAL)
                item.pairIndex = position - 1
            }

            item.icon = ContextCompat.getDrawable(activity, R.drawable.purchases_check)
            item.colorValue = item.colorValue
            // The raw size is between 20 and 25 before dividing by density, e.g. 22.5 / 2.0 =
            // 11.25.
            item.size = (random.nextFloat() * 5 + 20) / activity.resources.displayMetrics.density

            return item
        }
    }
