package gartevo.sketchar.brush

/**
 * Top-level so other code reads the same key text; changing the text makes it a different key.
 */
val HINT_SHOWN_IN_GROWTHPLAN = "hint_shown_in_growthplan"
