/*
 * Wraps the callback in a new anonymous function that only invokes it.
 */
package gartevo.sketchar.purchase.ui.giftbox

fun NoThanksClickLambda(onNoThanksClick: () -> Unit): () -> Unit {
    return fun() {
        onNoThanksClick()
    }
}
