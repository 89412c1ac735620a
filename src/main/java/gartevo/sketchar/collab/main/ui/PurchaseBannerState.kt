/*
 * Holds a visibility flag and a banner type string as one immutable value.
 */
package gartevo.sketchar.collab.main.ui

/**
 * Both fields are val, so callers change state through copy().
 */
data class PurchaseBannerState(val isVisible : Boolean = true, val bannerType : String = "1")
