/*
 * The closed set of two button-click events a news popup can send.
 */
package gartevo.sketchar.main

sealed class NewsEvent {
    data object OnOkClick : NewsEvent()
    data object OnCloseClick : NewsEvent()
}
