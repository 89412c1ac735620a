/*
 * Wraps a PowerMenu drop-down: a constructor gathers the item list and click listener, and init
 * builds the PowerMenu from them. The menu exists only after init, so show and dismiss do nothing
 * until then, while initAndShow and initAndShowRightTop run init first. Each init call builds a
 * fresh PowerMenu and replaces the earlier reference.
 */
package gartevo.sketchar.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import gartevo.sketchar.R

class DropDownMenu {

    var powerMenu: PowerMenu? = null;
    var items         : ArrayList<PowerMenuItem>? = null
    var listener      : OnMenuItemClickListener<PowerMenuItem>? = null

    constructor(items         : ArrayList<PowerMenuItem>?,
                listener      : OnMenuItemClickListener<PowerMenuItem>?) {
        this.listener = listener
        // A null list leaves items null, and init then passes that null to addItemList.
        if(items!=null){
            this.items = items
        }
    }

    constructor(c: Context,
                iditems         : ArrayList<Int>,
                listener      : OnMenuItemClickListener<PowerMenuItem>) {


        this.items = ArrayList<PowerMenuItem>()
        // Each string resource id becomes one unselected item, kept in the given order.
        for (i in iditems) {
            items?.add(PowerMenuItem(c.getString(i), false))
        }

        this.listener = listener

    }

    constructor(c: Context,
                menuTitles: ArrayList<Int>,
                menuIcons: ArrayList<Int>,
                listener      : OnMenuItemClickListener<PowerMenuItem>) {


        this.items = ArrayList<PowerMenuItem>()
        // menuIcons is read by title position, so it needs at least as many entries as menuTitles,
        // or the lookup throws IndexOutOfBoundsException.
        for ((idx,i) in menuTitles.withIndex()) {

            items?.add(PowerMenuItem( c.getString(i), false, menuIcons[idx]))
        }

        this.listener = listener

    }


    fun init(context: Context) {
        // getFont may return null, and then the typeface step below is skipped.
        val openSansFont: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_regular)
        powerMenu = PowerMenu.Builder(context)
            .addItemList(items)
            .setAnimation(MenuAnimation.DROP_DOWN)
            .setMenuRadius(10f) // sets the corner radius.
            .setMenuShadow(10f) // sets the shadow.
            .setTextColor(ContextCompat.getColor(context, R.color.black))
            .setTextGravity(Gravity.START)
            // the typeface is only set when the font could be loaded
            .apply { if (openSansFont != null) setTextTypeface(openSansFont) }
            .setSelectedTextColor(ContextCompat.getColor(context, R.color.gray_light))
            .setMenuColor(ContextCompat.getColor(context, R.color.gray_extra_light))
            .setSelectedMenuColor(
                ContextCompat.getColor(
                    context,
                    R.color.gray_medium
                )
            )
            .setOnMenuItemClickListener(listener)

            .build()

    }

    fun show(v: View) {
        powerMenu?.showAsDropDown(v);
    }

    fun dismiss() {
        powerMenu?.dismiss()
    }

    fun initAndShowRightTop(c: Context, v: View) {
        init(c)
        // The third argument is 56 dp converted to pixels: with density 3 it is 168 px.
        powerMenu?.showAsAnchorRightTop(v,0,  (56 *  c.resources.displayMetrics.density).toInt())
    }
    fun initAndShow(c: Context, v: View) {
        init(c)
        show(v)
    }
}
