/*
 * Primary sort key in ClipFiles.sortClips, grouping clips by their session index first.
 */
package gartevo.sketchar.projects.projects

internal val ClipNumberSelector = { clip: ZipVideoClip -> clip.sessionIndex }
