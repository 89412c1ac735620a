package gartevo.sketchar.application

import gartevo.sketchar.collab.add.AddCollabActivity

/**
 * Opens the add-collab screen for the image at path.
 */
fun BaseBaseActivity.startAddCollab(path: String) {
    AddCollabActivity.start(
        activity = this,
        path = path,
    )
}
