/*
 * Secondary sort key in ClipFiles.sortClips, ordering clips within one session by clip index.
 */
package gartevo.sketchar.projects.projects

internal val ClipLabelSelector = { clip: ZipVideoClip -> clip.clipIndex }
