/*
 * Maps each of twenty plan units to its display assets: a default list of unit records (ARGB
 * color, number, title string resource, image drawable), and lookups that turn a unit number into
 * drawable ids for the done, final and next buttons (plain and pressed) plus two image address
 * strings. Each lookup is a stateless `when` over the same key, the unit number also stored in
 * each `UnitState`, so no call order matters. Expected keys run from 1 to 20. Any other number
 * falls to an `else` branch that returns a unit-20 asset, so no lookup throws.
 */
package gartevo.sketchar.growthplan.data

import androidx.compose.ui.graphics.toArgb
import gartevo.sketchar.R
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.ui.planUnit1
import gartevo.sketchar.ui.planUnit2
import gartevo.sketchar.ui.planUnit3
import gartevo.sketchar.ui.planUnit4
import gartevo.sketchar.ui.planUnit5
import gartevo.sketchar.ui.planUnit6
import gartevo.sketchar.ui.planUnit7
import gartevo.sketchar.ui.planUnit8
import gartevo.sketchar.ui.planUnit9
import gartevo.sketchar.ui.planUnit10
import gartevo.sketchar.ui.planUnit11
import gartevo.sketchar.ui.planUnit12
import gartevo.sketchar.ui.planUnit13
import gartevo.sketchar.ui.planUnit14
import gartevo.sketchar.ui.planUnit15
import gartevo.sketchar.ui.planUnit16
import gartevo.sketchar.ui.planUnit17
import gartevo.sketchar.ui.planUnit18
import gartevo.sketchar.ui.planUnit19
import gartevo.sketchar.ui.planUnit20

/**
 * Declared `val` but typed as a mutable `ArrayList`, so the reference cannot be reassigned while
 * its contents can still be changed, and every reader shares this one instance and sees any such
 * change. Entries are in ascending number order, so list index equals number minus one; index 4
 * holds unit 5. `toArgb` packs each Compose color into an ARGB `Int` once, when the list is built
 * on first use of this file's top-level members. `title` and `image` hold resource ids, not
 * resolved text or bitmaps.
 */
val unitListDefault: ArrayList<UnitState> = arrayListOf(
    UnitState(
        color = planUnit1.toArgb(),
        number = 1,
        title = R.string.plan_unit_subtitle_1,
        image = R.drawable.unit_1_image,
    ),
    UnitState(
        color = planUnit2.toArgb(),
        number = 2,
        title = R.string.plan_unit_subtitle_2,
        image = R.drawable.unit_2_image,
    ),
    UnitState(
        color = planUnit3.toArgb(),
        number = 3,
        title = R.string.plan_unit_subtitle_3,
        image = R.drawable.unit_3_image,
    ),
    UnitState(
        color = planUnit4.toArgb(),
        number = 4,
        title = R.string.plan_unit_subtitle_4,
        image = R.drawable.unit_4_image,
    ),
    UnitState(
        color = planUnit5.toArgb(),
        number = 5,
        title = R.string.plan_unit_subtitle_5,
        image = R.drawable.unit_5_image,
    ),
    UnitState(
        color = planUnit6.toArgb(),
        number = 6,
        title = R.string.plan_unit_subtitle_6,
        image = R.drawable.unit_6_image,
    ),
    UnitState(
        color = planUnit7.toArgb(),
        number = 7,
        title = R.string.plan_unit_subtitle_7,
        image = R.drawable.unit_7_image,
    ),
    UnitState(
        color = planUnit8.toArgb(),
        number = 8,
        title = R.string.plan_unit_subtitle_8,
        image = R.drawable.unit_8_image,
    ),
    UnitState(
        color = planUnit9.toArgb(),
        number = 9,
        title = R.string.plan_unit_subtitle_9,
        image = R.drawable.unit_9_image,
    ),
    UnitState(
        color = planUnit10.toArgb(),
        number = 10,
        title = R.string.plan_unit_subtitle_10,
        image = R.drawable.unit_10_image,
    ),
    UnitState(
        color = planUnit11.toArgb(),
        number = 11,
        title = R.string.plan_unit_subtitle_11,
        image = R.drawable.unit_11_image,
    ),
    UnitState(
        color = planUnit12.toArgb(),
        number = 12,
        title = R.string.plan_unit_subtitle_12,
        image = R.drawable.unit_12_image,
    ),
    UnitState(
        color = planUnit13.toArgb(),
        number = 13,
        title = R.string.plan_unit_subtitle_13,
        image = R.drawable.unit_13_image,
    ),
    UnitState(
        color = planUnit14.toArgb(),
        number = 14,
        title = R.string.plan_unit_subtitle_14,
        image = R.drawable.unit_14_image,
    ),
    UnitState(
        color = planUnit15.toArgb(),
        number = 15,
        title = R.string.plan_unit_subtitle_15,
        image = R.drawable.unit_15_image,
    ),
    UnitState(
        color = planUnit16.toArgb(),
        number = 16,
        title = R.string.plan_unit_subtitle_16,
        image = R.drawable.unit_16_image,
    ),
    UnitState(
        color = planUnit17.toArgb(),
        number = 17,
        title = R.string.plan_unit_subtitle_17,
        image = R.drawable.unit_17_image,
    ),
    UnitState(
        color = planUnit18.toArgb(),
        number = 18,
        title = R.string.plan_unit_subtitle_18,
        image = R.drawable.unit_18_image,
    ),
    UnitState(
        color = planUnit19.toArgb(),
        number = 19,
        title = R.string.plan_unit_subtitle_19,
        image = R.drawable.unit_19_image,
    ),
    UnitState(
        color = planUnit20.toArgb(),
        number = 20,
        title = R.string.plan_unit_subtitle_20,
        image = R.drawable.unit_20_image,
    ),
)

/**
 * Returns the drawable id for a unit's done-state button. Only 1 to 19 have their own branches.
 * Every other value, including 20, 0, negatives and 21, reaches `else` and gets unit 20's
 * drawable. Both `getButtonDone(20)` and `getButtonDone(25)` yield `level_button_done_20`.
 */
fun getButtonDone(unitNumber: Int) = when(unitNumber) {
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
    // Unit 20 has no branch of its own. A unit numbered 21 would also land on `else` here and
    // share unit 20's drawable unless a branch is added for it.
    19 -> R.drawable.level_button_done_19
    else -> R.drawable.level_button_done_20
}

/**
 * The pressed counterpart of `getButtonDone`, with the same keys and the same unit-20 fallback.
 * For any input, the plain and pressed drawables from these two functions belong to the same unit.
 */
fun getButtonDonePressed(unitNumber: Int) = when(unitNumber) {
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
    else -> R.drawable.level_button_done_20_selected
}

/**
 * Returns a unit's final-state button drawable. Numbers 1 to 20 each have their own branch.
 * Anything else returns the done-state drawable of unit 20, not a final one. `getButtonFinal(20)`
 * gives `level_button_final_20`, while `getButtonFinal(0)` gives `level_button_done_20`.
 */
fun getButtonFinal(unitNumber: Int) = when(unitNumber) {
    1 -> R.drawable.level_button_final_1
    2 -> R.drawable.level_button_final_2
    3 -> R.drawable.level_button_final_3
    4 -> R.drawable.level_button_final_4
    5 -> R.drawable.level_button_final_5
    6 -> R.drawable.level_button_final_6
    7 -> R.drawable.level_button_final_7
    8 -> R.drawable.level_button_final_8
    9 -> R.drawable.level_button_final_9
    10 -> R.drawable.level_button_final_10
    11 -> R.drawable.level_button_final_11
    12 -> R.drawable.level_button_final_12
    13 -> R.drawable.level_button_final_13
    14 -> R.drawable.level_button_final_14
    15 -> R.drawable.level_button_final_15
    16 -> R.drawable.level_button_final_16
    17 -> R.drawable.level_button_final_17
    18 -> R.drawable.level_button_final_18
    19 -> R.drawable.level_button_final_19
    // Unlike the done lookups, 20 is matched explicitly here, so only numbers outside 1 to 20
    // reach the `else` branch below.
    20 -> R.drawable.level_button_final_20
    else -> R.drawable.level_button_done_20
}

/**
 * The pressed form of the final button. An out-of-range number yields
 * `level_button_done_20_selected`, the pressed partner of `getButtonFinal`'s fallback. A
 * plain/pressed pair taken with the same number therefore always comes from one drawable family.
 */
fun getButtonFinalPressed(unitNumber: Int) = when(unitNumber) {
    1 -> R.drawable.level_button_final_1_selected
    2 -> R.drawable.level_button_final_2_selected
    3 -> R.drawable.level_button_final_3_selected
    4 -> R.drawable.level_button_final_4_selected
    5 -> R.drawable.level_button_final_5_selected
    6 -> R.drawable.level_button_final_6_selected
    7 -> R.drawable.level_button_final_7_selected
    8 -> R.drawable.level_button_final_8_selected
    9 -> R.drawable.level_button_final_9_selected
    10 -> R.drawable.level_button_final_10_selected
    11 -> R.drawable.level_button_final_11_selected
    12 -> R.drawable.level_button_final_12_selected
    13 -> R.drawable.level_button_final_13_selected
    14 -> R.drawable.level_button_final_14_selected
    15 -> R.drawable.level_button_final_15_selected
    16 -> R.drawable.level_button_final_16_selected
    17 -> R.drawable.level_button_final_17_selected
    18 -> R.drawable.level_button_final_18_selected
    19 -> R.drawable.level_button_final_19_selected
    // The last explicit case. 21 or higher, and 0 or below, all reach the done-button fallback.
    20 -> R.drawable.level_button_final_20_selected
    else -> R.drawable.level_button_done_20_selected
}

/**
 * Returns a unit's next-state button drawable. It has the same shape as `getButtonFinal`: explicit
 * branches for 1 to 20, and unit 20's done drawable for every other number, so `getButtonNext(21)`
 * gives `level_button_done_20`.
 */
fun getButtonNext(unitNumber: Int) = when(unitNumber) {
    1 -> R.drawable.level_button_next_1
    2 -> R.drawable.level_button_next_2
    3 -> R.drawable.level_button_next_3
    4 -> R.drawable.level_button_next_4
    5 -> R.drawable.level_button_next_5
    6 -> R.drawable.level_button_next_6
    7 -> R.drawable.level_button_next_7
    8 -> R.drawable.level_button_next_8
    9 -> R.drawable.level_button_next_9
    10 -> R.drawable.level_button_next_10
    11 -> R.drawable.level_button_next_11
    12 -> R.drawable.level_button_next_12
    13 -> R.drawable.level_button_next_13
    14 -> R.drawable.level_button_next_14
    15 -> R.drawable.level_button_next_15
    16 -> R.drawable.level_button_next_16
    17 -> R.drawable.level_button_next_17
    18 -> R.drawable.level_button_next_18
    19 -> R.drawable.level_button_next_19
    // Unit 20's own next drawable. It is reached only by exactly 20, not by larger numbers.
    20 -> R.drawable.level_button_next_20
    else -> R.drawable.level_button_done_20
}

/**
 * The pressed form of the next button. It falls back to `level_button_done_20_selected`, matching
 * the plain fallback in `getButtonNext`.
 */
fun getButtonNextPressed(unitNumber: Int) = when(unitNumber) {
    1 -> R.drawable.level_button_next_1_selected
    2 -> R.drawable.level_button_next_2_selected
    3 -> R.drawable.level_button_next_3_selected
    4 -> R.drawable.level_button_next_4_selected
    5 -> R.drawable.level_button_next_5_selected
    6 -> R.drawable.level_button_next_6_selected
    7 -> R.drawable.level_button_next_7_selected
    8 -> R.drawable.level_button_next_8_selected
    9 -> R.drawable.level_button_next_9_selected
    10 -> R.drawable.level_button_next_10_selected
    11 -> R.drawable.level_button_next_11_selected
    12 -> R.drawable.level_button_next_12_selected
    13 -> R.drawable.level_button_next_13_selected
    14 -> R.drawable.level_button_next_14_selected
    15 -> R.drawable.level_button_next_15_selected
    16 -> R.drawable.level_button_next_16_selected
    17 -> R.drawable.level_button_next_17_selected
    18 -> R.drawable.level_button_next_18_selected
    19 -> R.drawable.level_button_next_19_selected
    20 -> R.drawable.level_button_next_20_selected
    else -> R.drawable.level_button_done_20_selected
}

/**
 * Returns a `String` holding the address of a unit's first image, not a drawable id as the button
 * lookups do. Units 1 to 19 have their own branches. 20 and every out-of-range number share the
 * `else` address, so `getFirstImage(20)` and `getFirstImage(-1)` return the same string.
 */
fun getFirstImage(unitNumber: Int) = when(unitNumber) {
    1 -> "https://cdn.artplan.example/2023/December/11/6576f9c13313b0ece18b3457.png"
    2 -> "https://cdn.artplan.example/2023/December/11/6576fa2a3313b0ece18b345f.png"
    3 -> "https://cdn.artplan.example/2023/December/11/6576fa4e8dc94c8700a77110.png"
    4 -> "https://cdn.artplan.example/2023/December/11/6576fa691186b5aca29263ea.png"
    5 -> "https://cdn.artplan.example/2023/December/11/6576fa7e1186b5aca29263ee.png"
    6 -> "https://cdn.artplan.example/2023/December/11/6576faaf3313b0ece18b3463.png"
    7 -> "https://cdn.artplan.example/2023/December/11/6576fac63313b0ece18b3467.png"
    8 -> "https://cdn.artplan.example/2023/December/11/6576fafc3313b0ece18b346b.png"
    9 -> "https://cdn.artplan.example/2023/December/11/6576fc958dc94c8700a77126.png"
    10 -> "https://cdn.artplan.example/2023/December/11/6576fcbb8dc94c8700a77128.png"
    11 -> "https://cdn.artplan.example/2023/December/13/6579c06d95ffd35a67d476c5.png"
    12 -> "https://cdn.artplan.example/2023/December/11/6576fcf93313b0ece18b347f.png"
    13 -> "https://cdn.artplan.example/2023/December/11/6576fd178dc94c8700a7712c.png"
    14 -> "https://cdn.artplan.example/2023/December/11/6576fd4b3c57b848130ea673.png"
    15 -> "https://cdn.artplan.example/2023/December/11/6576fd771186b5aca29263fc.png"
    16 -> "https://cdn.artplan.example/2023/December/11/6576fda03313b0ece18b3483.png"
    17 -> "https://cdn.artplan.example/2023/December/11/6576fdb63313b0ece18b3487.png"
    18 -> "https://cdn.artplan.example/2023/December/11/6576fdd13c57b848130ea679.png"
    // 19 is the last explicit key. Unit 20's first image comes only through `else` below.
    19 -> "https://cdn.artplan.example/2023/December/11/6576fdf81186b5aca2926402.png"
    else -> "https://cdn.artplan.example/2023/December/11/6576fe0d3c57b848130ea67d.png"
}

/**
 * Returns the address of a unit's second image, with the same keys and fallback rule as
 * `getFirstImage`. For any input, both calls resolve to the same unit, and out-of-range numbers
 * get unit 20's pair.
 */
fun getSecondImage(unitNumber: Int) = when(unitNumber) {
    1 -> "https://cdn.artplan.example/2023/December/11/6576f9f33313b0ece18b345b.png"
    2 -> "https://cdn.artplan.example/2023/December/11/6576fa0d3c57b848130ea66b.png"
    3 -> "https://cdn.artplan.example/2023/December/11/6576fa4e8dc94c8700a77112.png"
    4 -> "https://cdn.artplan.example/2023/December/11/6576fa691186b5aca29263ec.png"
    5 -> "https://cdn.artplan.example/2023/December/11/6576fa7e1186b5aca29263f0.png"
    6 -> "https://cdn.artplan.example/2023/December/11/6576faaf3313b0ece18b3465.png"
    7 -> "https://cdn.artplan.example/2023/December/11/6576fadc8dc94c8700a77116.png"
    8 -> "https://cdn.artplan.example/2023/December/11/6576fafd3313b0ece18b346d.png"
    9 -> "https://cdn.artplan.example/2023/December/11/6576fc948dc94c8700a77124.png"
    10 -> "https://cdn.artplan.example/2023/December/11/6576fcbb8dc94c8700a7712a.png"
    11 -> "https://cdn.artplan.example/2023/December/11/6576fcd83313b0ece18b347d.png"
    12 -> "https://cdn.artplan.example/2023/December/11/6576fcf93313b0ece18b3481.png"
    13 -> "https://cdn.artplan.example/2023/December/11/6576fd178dc94c8700a7712e.png"
    14 -> "https://cdn.artplan.example/2023/December/11/6576fd671186b5aca29263fa.png"
    15 -> "https://cdn.artplan.example/2023/December/11/6576fd771186b5aca2926400.png"
    16 -> "https://cdn.artplan.example/2023/December/11/6576fda03313b0ece18b3485.png"
    17 -> "https://cdn.artplan.example/2023/December/11/6576fdb63313b0ece18b3489.png"
    18 -> "https://cdn.artplan.example/2023/December/11/6576fdd13c57b848130ea67b.png"
    // The last explicit key. Unit 20 and every number outside 1 to 19 get the `else` address.
    19 -> "https://cdn.artplan.example/2023/December/11/6576fdf81186b5aca2926404.png"
    else -> "https://cdn.artplan.example/2023/December/11/6576fe0d3c57b848130ea67f.png"
}
