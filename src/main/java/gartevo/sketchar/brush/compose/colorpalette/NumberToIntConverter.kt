/*
 * Identity function that returns its Int argument unchanged, so 7 stays 7.
 */
package gartevo.sketchar.brush.compose.colorpalette

private val NumberToIntConverter: (Int) -> Int = { it }
