package gartevo.sketchar.view

/** The screen around a gallery list: switches its selecting (or deleting) mode and retitles it. */
interface SelectingProjectsListener {
    fun changeSelectingMode(mode: Boolean, isDelete: Boolean)
    fun refreshSelectingTitle()
}
