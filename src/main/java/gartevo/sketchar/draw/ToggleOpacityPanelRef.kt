/*
 * Function object that calls the view model's toggleOpacityPanel each time it is invoked.
 */
package gartevo.sketchar.draw

class ToggleOpacityPanelRef(private val viewModel: DrawViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleOpacityPanel()
    }
}
