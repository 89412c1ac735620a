/*
 * Holds the ArtworkSource enum of four constants inside a singleton object.
 */
package gartevo.sketchar.choose

object ArtworkSources {
    enum class ArtworkSource {
        PHONE_GALLERY,
        GALLERY,
        PORTFOLIO,
        PROJECTS
    }

}
