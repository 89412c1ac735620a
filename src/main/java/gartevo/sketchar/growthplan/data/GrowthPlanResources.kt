/*
 * Holds fixed lookup data for growth plan screens: two level-to-drawable mappings for finished
 * level buttons, plain and selected, and a default list of twenty units, each pairing a color, a
 * number, a subtitle string and an image. Both mappings cover levels 1 to 20 and share the same
 * fallback, so a level outside that range still gets a valid resource id. Being an object, it
 * builds the list once on first access and shares it with every caller.
 */
package gartevo.sketchar.growthplan.data

import androidx.compose.ui.graphics.toArgb
import gartevo.sketchar.R
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.shared.ui.SketcharColors

object GrowthPlanResources {

    /**
     * Zero is the first position of unitListDefault, which holds unit number 1.
     */
    @Suppress("unused")
    const val unitDefaultIndex: Int = 0

    /**
     * Returns the R.drawable id for a done level button by exact match on level; the ids are
     * resource constants, so nothing is loaded here. Any level outside 1 to 20 falls to the else
     * branch: level 0, -3 or 25 all return level_button_done_20, the same id as level 20.
     */
    fun getLevelButtonDoneDrawable(level: Int): Int {
        return when (level) {
            // Each branch's number matches the suffix of its drawable name, so keys and resources
            // line up one to one.
            1 -> R.drawable.level_button_done_1
            2 -> R.drawable.level_button_done_2
            3 -> R.drawable.level_button_done_3
            4 -> R.drawable.level_button_done_4
            5 -> R.drawable.level_button_done_5
            6 -> R.drawable.level_button_done_6
            7 -> R.drawable.level_button_done_7
            8 -> R.drawable.level_button_done_8
            9 -> R.drawable.level_button_done_9
            10 -> R.drawable.level_button_done_10
            11 -> R.drawable.level_button_done_11
            12 -> R.drawable.level_button_done_12
            13 -> R.drawable.level_button_done_13
            14 -> R.drawable.level_button_done_14
            15 -> R.drawable.level_button_done_15
            16 -> R.drawable.level_button_done_16
            17 -> R.drawable.level_button_done_17
            18 -> R.drawable.level_button_done_18
            19 -> R.drawable.level_button_done_19
            20 -> R.drawable.level_button_done_20
            else -> R.drawable.level_button_done_20
        }
    }

    /**
     * Selected counterpart of getLevelButtonDoneDrawable with the same 1 to 20 keys and the same
     * fallback, so level 21 yields level_button_done_20_selected. Keep both when blocks in step
     * when adding a level, or the plain and selected buttons will disagree for it.
     */
    fun getLevelButtonDoneSelectedDrawable(level: Int): Int {
        return when (level) {
            1 -> R.drawable.level_button_done_1_selected
            2 -> R.drawable.level_button_done_2_selected
            3 -> R.drawable.level_button_done_3_selected
            4 -> R.drawable.level_button_done_4_selected
            5 -> R.drawable.level_button_done_5_selected
            6 -> R.drawable.level_button_done_6_selected
            7 -> R.drawable.level_button_done_7_selected
            8 -> R.drawable.level_button_done_8_selected
            9 -> R.drawable.level_button_done_9_selected
            10 -> R.drawable.level_button_done_10_selected
            11 -> R.drawable.level_button_done_11_selected
            12 -> R.drawable.level_button_done_12_selected
            13 -> R.drawable.level_button_done_13_selected
            14 -> R.drawable.level_button_done_14_selected
            15 -> R.drawable.level_button_done_15_selected
            16 -> R.drawable.level_button_done_16_selected
            17 -> R.drawable.level_button_done_17_selected
            18 -> R.drawable.level_button_done_18_selected
            19 -> R.drawable.level_button_done_19_selected
            20 -> R.drawable.level_button_done_20_selected
            else -> R.drawable.level_button_done_20_selected
        }
    }

    /**
     * Twenty units in ascending order, so the entry at index i has number i + 1, and finding a
     * unit by position means subtracting one from its number. Each color is converted from a
     * Compose Color to an ARGB Int once, when the object is initialized. Because this is a mutable
     * ArrayList held by a singleton, adding, removing or reordering entries from any caller
     * changes it for every later reader, so copy it before editing.
     */
    val unitListDefault = arrayListOf(
        UnitState(
            color = SketcharColors.planUnit1.toArgb(),
            number = 1,
            title = R.string.plan_unit_subtitle_1,
            image = R.drawable.unit_1_image
        ),
        UnitState(
            color = SketcharColors.planUnit2.toArgb(),
            number = 2,
            title = R.string.plan_unit_subtitle_2,
            image = R.drawable.unit_2_image
        ),
        UnitState(
            color = SketcharColors.planUnit3.toArgb(),
            number = 3,
            title = R.string.plan_unit_subtitle_3,
            image = R.drawable.unit_3_image
        ),
        UnitState(
            color = SketcharColors.planUnit4.toArgb(),
            number = 4,
            title = R.string.plan_unit_subtitle_4,
            image = R.drawable.unit_4_image
        ),
        UnitState(
            color = SketcharColors.planUnit5.toArgb(),
            number = 5,
            title = R.string.plan_unit_subtitle_5,
            image = R.drawable.unit_5_image
        ),
        UnitState(
            color = SketcharColors.planUnit6.toArgb(),
            number = 6,
            title = R.string.plan_unit_subtitle_6,
            image = R.drawable.unit_6_image
        ),
        UnitState(
            color = SketcharColors.planUnit7.toArgb(),
            number = 7,
            title = R.string.plan_unit_subtitle_7,
            image = R.drawable.unit_7_image
        ),
        UnitState(
            color = SketcharColors.planUnit8.toArgb(),
            number = 8,
            title = R.string.plan_unit_subtitle_8,
            image = R.drawable.unit_8_image
        ),
        UnitState(
            color = SketcharColors.planUnit9.toArgb(),
            number = 9,
            title = R.string.plan_unit_subtitle_9,
            image = R.drawable.unit_9_image
        ),
        UnitState(
            color = SketcharColors.planUnit10.toArgb(),
            number = 10,
            title = R.string.plan_unit_subtitle_10,
            image = R.drawable.unit_10_image
        ),
        UnitState(
            color = SketcharColors.planUnit11.toArgb(),
            number = 11,
            title = R.string.plan_unit_subtitle_11,
            image = R.drawable.unit_11_image
        ),
        UnitState(
            color = SketcharColors.planUnit12.toArgb(),
            number = 12,
            title = R.string.plan_unit_subtitle_12,
            image = R.drawable.unit_12_image
        ),
        UnitState(
            color = SketcharColors.planUnit13.toArgb(),
            number = 13,
            title = R.string.plan_unit_subtitle_13,
            image = R.drawable.unit_13_image
        ),
        UnitState(
            color = SketcharColors.planUnit14.toArgb(),
            number = 14,
            title = R.string.plan_unit_subtitle_14,
            image = R.drawable.unit_14_image
        ),
        UnitState(
            color = SketcharColors.planUnit15.toArgb(),
            number = 15,
            title = R.string.plan_unit_subtitle_15,
            image = R.drawable.unit_15_image
        ),
        UnitState(
            color = SketcharColors.planUnit16.toArgb(),
            number = 16,
            title = R.string.plan_unit_subtitle_16,
            image = R.drawable.unit_16_image
        ),
        UnitState(
            color = SketcharColors.planUnit17.toArgb(),
            number = 17,
            title = R.string.plan_unit_subtitle_17,
            image = R.drawable.unit_17_image
        ),
        UnitState(
            color = SketcharColors.planUnit18.toArgb(),
            number = 18,
            title = R.string.plan_unit_subtitle_18,
            image = R.drawable.unit_18_image
        ),
        UnitState(
            color = SketcharColors.planUnit19.toArgb(),
            number = 19,
            title = R.string.plan_unit_subtitle_19,
            image = R.drawable.unit_19_image
        ),
        UnitState(
            color = SketcharColors.planUnit20.toArgb(),
            number = 20,
            title = R.string.plan_unit_subtitle_20,
            image = R.drawable.unit_20_image
        ),
    )
}
