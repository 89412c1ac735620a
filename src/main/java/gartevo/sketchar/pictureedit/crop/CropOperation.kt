/*
 * Labels the kind of animated change that the crop actions pass to animateTo.
 */
package gartevo.sketchar.pictureedit.crop

enum class CropOperation { None, Turn, Refit, Flip }
