package gartevo.sketchar.growthplan.step2.task3.ui

/**
 * The offset equals the full width, so with a width of 300 exiting content ends at x = 300.
 */
internal val ExitSlideOffset: (Int) -> Int = { width ->
    width // END way right outside the screen
}
