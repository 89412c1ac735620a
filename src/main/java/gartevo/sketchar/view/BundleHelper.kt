/*
 * Maps a fixed set of string keys to resource ids: one lookup returns a raw Lottie animation, the
 * other a drawable icon, and both recognise the same eight keys.
 */
package gartevo.sketchar.view

import gartevo.sketchar.R

object BundleHelper {

    public fun getRawResourceByName(name: String):Int{
        when(name){
            "brush_icon" -> return R.raw.lottie_digital_studio
            "plan_icon" -> return R.raw.lottie_growth_plan
            "bubbles_icon" -> return R.raw.lottie_coloring
            "bird_icon" -> return R.raw.lottie_lessons
            "redhead_drawing" -> return R.raw.lottie_illustration_light
            "man_drawing" -> return R.raw.lottie_illustration
            "ar_icon" -> return R.raw.lottie_ar
            "cup_icon" -> return R.raw.lottie_challenge
        }
        // Any other name gets the same animation as "man_drawing".
        return R.raw.lottie_illustration
    }


    fun getImageByName(name: String):Int{
        when(name){
            "brush_icon" -> return R.drawable.icon_brush
            "plan_icon" -> return R.drawable.icon_plan
            "bubbles_icon" -> return R.drawable.icon_coloring
            "bird_icon" -> return R.drawable.icon_bird
            "redhead_drawing" -> return R.drawable.icon_woman
            "man_drawing" -> return R.drawable.icon_man
            "ar_icon" -> return R.drawable.icon_ar
            "cup_icon" -> return R.drawable.icon_challenge
        }
        // Any other name likewise gets the "man_drawing" icon, so the two lookups stay paired.
        return R.drawable.icon_man
    }

}
