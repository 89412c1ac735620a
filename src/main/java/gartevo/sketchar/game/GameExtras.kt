/*
 * Declares a shared key string for the game popup-shown extra.
 */
package gartevo.sketchar.game

val EXTRA_GAME_POPUP_SHOWED = "extra_game_popup_showed"
