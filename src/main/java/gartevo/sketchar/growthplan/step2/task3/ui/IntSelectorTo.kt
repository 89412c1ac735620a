package gartevo.sketchar.growthplan.step2.task3.ui

/**
 * Returns its input unchanged, so an input of 300 gives an offset of 300.
 */
internal val IntSelectorTo: (Int) -> Int = { text ->
    text // END way right outside the screen
}
