package gartevo.sketchar.hub

/**
 * Inlined at compile time; the three values must stay distinct.
 */
const val DAILY_PRACTISE_SUGGESTED_CANVAS = "suggested_canvas"
const val DAILY_PRACTISE_SUGGESTED_ALL_TOOL = "suggested_all_tool"
const val DAILY_PRACTISE_OLD = "old"
