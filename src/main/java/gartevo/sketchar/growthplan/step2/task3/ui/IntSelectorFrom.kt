package gartevo.sketchar.growthplan.step2.task3.ui

/**
 * Returns its input unchanged, so an input of 300 gives an offset of 300.
 */
internal val IntSelectorFrom: (Int) -> Int = { text ->
    text // STARTS way right outside the screen
}
