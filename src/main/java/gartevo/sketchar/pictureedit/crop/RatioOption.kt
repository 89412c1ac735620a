/*
 * Pairs a display label with the width-to-height ratio it selects.
 */
package gartevo.sketchar.pictureedit.crop

data class RatioOption(
	val label: String,
	val ratio: Float,
)
