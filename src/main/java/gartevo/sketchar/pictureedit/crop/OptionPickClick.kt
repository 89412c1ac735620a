package gartevo.sketchar.pictureedit.crop

// Reports the ratio of the clicked option.
internal class OptionPickClick(
    private val onPick: (Float) -> Unit,
    private val option: RatioOption,
) : () -> Unit {
    /**
     * Binds one option's ratio to the shared onPick callback.
     */
    override fun invoke() {
        onPick(option.ratio)
    }
}
