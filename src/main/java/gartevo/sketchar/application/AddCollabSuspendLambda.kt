package gartevo.sketchar.application

import gartevo.sketchar.collab.add.AddCollabActivity

/**
 * The path is passed on unchanged as the collab id.
 */
fun BaseBaseActivity.startAddCollab(path: String) {
    AddCollabActivity.start(
        activity = this,
        collabId = path,
    )
}
