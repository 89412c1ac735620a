/*
 * Passes each integer it receives straight to the view model's updateOpacity.
 */
package gartevo.sketchar.draw

class UpdateOpacityRef(private val viewModel: DrawViewModel) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        viewModel.updateOpacity(it)
    }
}
