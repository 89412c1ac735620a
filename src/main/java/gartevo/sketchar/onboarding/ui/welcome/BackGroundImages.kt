/*
 * Holds the pool of 53 welcome background drawables that RandomBackgroundImageItem draws from
 * without repeats. images is a mutable top-level list shared by every caller, and each draw
 * removes one entry, so it shrinks as items render. imagesDefault is a separate full copy, made
 * when these properties are initialized, and is the source for refilling images once it is empty.
 */
package gartevo.sketchar.onboarding.ui.welcome

import gartevo.sketchar.R

/**
 * This is process-wide shared state, so removals persist across recompositions and repeat visits
 * to the screen until a refill restores it.
 */
val images: ArrayList<Int> = arrayListOf(
    R.drawable.onboarding_welcome_bg_1,
    R.drawable.onboarding_welcome_bg_2,
    R.drawable.onboarding_welcome_bg_3,
    R.drawable.onboarding_welcome_bg_4,
    R.drawable.onboarding_welcome_bg_5,
    R.drawable.onboarding_welcome_bg_6,
    R.drawable.onboarding_welcome_bg_7,
    R.drawable.onboarding_welcome_bg_8,
    R.drawable.onboarding_welcome_bg_9,
    R.drawable.onboarding_welcome_bg_10,
    R.drawable.onboarding_welcome_bg_11,
    R.drawable.onboarding_welcome_bg_12,
    R.drawable.onboarding_welcome_bg_13,
    R.drawable.onboarding_welcome_bg_14,
    R.drawable.onboarding_welcome_bg_15,
    R.drawable.onboarding_welcome_bg_16,
    R.drawable.onboarding_welcome_bg_17,
    R.drawable.onboarding_welcome_bg_18,
    R.drawable.onboarding_welcome_bg_19,
    R.drawable.onboarding_welcome_bg_20,
    R.drawable.onboarding_welcome_bg_21,
    R.drawable.onboarding_welcome_bg_22,
    R.drawable.onboarding_welcome_bg_23,
    R.drawable.onboarding_welcome_bg_24,
    R.drawable.onboarding_welcome_bg_25,
    R.drawable.onboarding_welcome_bg_26,
    R.drawable.onboarding_welcome_bg_27,
    R.drawable.onboarding_welcome_bg_28,
    R.drawable.onboarding_welcome_bg_29,
    R.drawable.onboarding_welcome_bg_30,
    R.drawable.onboarding_welcome_bg_31,
    R.drawable.onboarding_welcome_bg_32,
    R.drawable.onboarding_welcome_bg_33,
    R.drawable.onboarding_welcome_bg_34,
    R.drawable.onboarding_welcome_bg_35,
    R.drawable.onboarding_welcome_bg_36,
    R.drawable.onboarding_welcome_bg_37,
    R.drawable.onboarding_welcome_bg_38,
    R.drawable.onboarding_welcome_bg_39,
    R.drawable.onboarding_welcome_bg_40,
    R.drawable.onboarding_welcome_bg_41,
    R.drawable.onboarding_welcome_bg_42,
    R.drawable.onboarding_welcome_bg_43,
    R.drawable.onboarding_welcome_bg_44,
    R.drawable.onboarding_welcome_bg_45,
    R.drawable.onboarding_welcome_bg_46,
    R.drawable.onboarding_welcome_bg_47,
    R.drawable.onboarding_welcome_bg_48,
    R.drawable.onboarding_welcome_bg_49,
    R.drawable.onboarding_welcome_bg_50,
    R.drawable.onboarding_welcome_bg_51,
    R.drawable.onboarding_welcome_bg_52,
    R.drawable.onboarding_welcome_bg_53
)

/**
 * ArrayList(images) copies the ids into a new list, so later removals from images leave this
 * 53-item list intact.
 */
val imagesDefault = ArrayList(images)
