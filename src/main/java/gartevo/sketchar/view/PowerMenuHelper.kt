/*
 * Builds and shows a PowerMenu drop-down from a list of items and a click listener. The
 * constructors fill the item list either directly or from string resource ids, with icon ids as an
 * option. show builds a fresh menu with fixed colors and an optional font and anchors it below a
 * view, and dismiss closes the last menu built.
 */
package gartevo.sketchar.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import gartevo.sketchar.R

class PowerMenuHelper {
    private var listener: OnMenuItemClickListener<PowerMenuItem>? = null
    private var powerMenu: PowerMenu? = null
    private var items: ArrayList<PowerMenuItem>? = null

    /**
     * A null list leaves items null, and show passes that to the builder as it is.
     */
    constructor(items: ArrayList<PowerMenuItem>?, listener: OnMenuItemClickListener<PowerMenuItem>?) {
        this.listener = listener
        if (items != null) {
            this.items = items
        }
    }

    /**
     * Each string resource id becomes an unselected item with no icon, in list order.
     */
    constructor(c: Context, iditems: ArrayList<Int>, listener: OnMenuItemClickListener<PowerMenuItem>) : this(null, listener) {
        items = ArrayList()
        for (item in iditems) {
            items?.add(PowerMenuItem(c.getString(item), false))
        }
    }

    /**
     * Icons are matched by position, so menuIcons needs at least as many entries as menuTitles, or
     * indexing throws.
     */
    constructor(c: Context, menuTitles: ArrayList<Int>, menuIcons: ArrayList<Int>, listener: OnMenuItemClickListener<PowerMenuItem>) : this(null, listener) {
        items = ArrayList()
        var i = 0
        for (item in menuTitles) {
            if (items != null) {
                items!!.add(PowerMenuItem(c.getString(item), false, menuIcons[i]))
            }
            i++
        }
    }

    @SuppressLint("ResourceType")
    fun show(c: Context, v: View) {
        // If the font cannot be loaded, the menu is built the same way but without a custom
        // typeface.
        val normalFont = ResourcesCompat.getFont(c, R.font.roboto_regular)

        if (normalFont == null) {
            powerMenu = PowerMenu.Builder(c)
                .addItemList(items)
                .setAnimation(MenuAnimation.DROP_DOWN)
                .setTextColor(ContextCompat.getColor(c, R.color.black))
                .setTextGravity(Gravity.START)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setSelectedTextColor(ContextCompat.getColor(c, R.color.gray_light))
                .setMenuColor(ContextCompat.getColor(c, R.color.gray_extra_light))
                .setSelectedMenuColor(ContextCompat.getColor(c, R.color.gray_medium))
                .setOnMenuItemClickListener(listener)
                .build()
        } else {
            powerMenu = PowerMenu.Builder(c)
                .addItemList(items)
                .setAnimation(MenuAnimation.DROP_DOWN)
                .setTextColor(ContextCompat.getColor(c, R.color.black))
                .setTextGravity(Gravity.START)
                .setTextTypeface(normalFont)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setSelectedTextColor(ContextCompat.getColor(c, R.color.gray_light))
                .setMenuColor(ContextCompat.getColor(c, R.color.gray_extra_light))
                .setSelectedMenuColor(ContextCompat.getColor(c, R.color.gray_medium))
                .setOnMenuItemClickListener(listener)
                .build()
        }

        // Each call replaces the stored menu reference, so dismiss only reaches the most recently
        // shown menu.
        powerMenu?.showAsDropDown(v)
    }

    fun dismiss() {
        // Does nothing if show has not been called yet.
        powerMenu?.dismiss()
    }
}
