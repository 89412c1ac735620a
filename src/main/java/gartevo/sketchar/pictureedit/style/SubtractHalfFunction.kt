package gartevo.sketchar.pictureedit.style

/** Subtracts 0.5 from the incoming float. */
internal object SubtractHalfFunction : (Float) -> Float {
    /**
     * For example, 0.8 becomes 0.3; inputs below 0.5 give negative results.
     */
    override fun invoke(strength: Float): Float = strength - 0.5f
}
