package gartevo.sketchar.growthplan.step2.task3.ui

/**
 * The offset equals the full width, so with a width of 300 entering content starts at x = 300.
 */
internal val EnterSlideOffset: (Int) -> Int = { width ->
    width // STARTS way right outside the screen
}
