/*
 * Asks the view model to load the section whose id is carried in the navigation key.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.sketches.SketchSectionViewModel

private fun SketchSectionNavEffect(viewModel: SketchSectionViewModel, navKey: Destination.SketchSection) { viewModel.load(navKey.sectionId) }
