/*
 * Holds one top-level string key constant for the purchase package.
 */
package gartevo.sketchar.purchase

/**
 * Compile-time constant, so its value is inlined wherever it is referenced.
 */
const val EXTRA_DISCOUNT_TS = "extra_discount_end_ts"
