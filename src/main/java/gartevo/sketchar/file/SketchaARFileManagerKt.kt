/*
 * Defines the thumbs subfolder name appended to the capture and project folders.
 */
package gartevo.sketchar.file

const val RESULTS_THUMB_FOLDER: String = "thumbs/"
