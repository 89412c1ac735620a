/*
 * Supplies ViewPager2 with explore-screen banner pages, each an ExploreBannerFragment built from
 * one layout in the list. The item count makes the pager effectively endless, and positions wrap
 * around the list by modulo.
 */
package gartevo.sketchar.explore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import gartevo.sketchar.R
import gartevo.sketchar.purchase.Products

class ExploreBannersAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    private val layouts = intArrayOf(
        R.layout.i_explore_banner_getpro,
        R.layout.i_explore_banner_martians,
        R.layout.i_explore_banner_xmas,
        R.layout.i_explore_banner_discord,
        R.layout.i_explore_banner_style_brush,
        R.layout.i_explore_banner_nft,
        R.layout.i_explore_banner_verification,
        R.layout.i_explore_banner_freeforschool,
        R.layout.i_explore_banner_howtouseartodraw,
        R.layout.i_explore_banner_style_anime,
        R.layout.i_explore_banner_bubblegame,
        R.layout.i_explore_banner_brushes,
        R.layout.i_explore_banner_coming_soon
    )

    /**
     * When Products.PRODUCTS is unlocked, the first layout (getpro) is skipped. With 13 layouts,
     * position 0 maps to 0%12+1 = 1 and position 11 maps to 12, then position 12 wraps back to 1.
     * When locked, all 13 are used, so position 13 maps back to 0.
     */
    override fun createFragment(position: Int): Fragment = if(Products.PRODUCTS.isUnlocked()){
        ExploreBannerFragment.newInstance(layouts[position%(layouts.size-1)+1])
    } else {
        ExploreBannerFragment.newInstance(layouts[position%(layouts.size)])
    }

    override fun getItemCount() = Int.MAX_VALUE
}
