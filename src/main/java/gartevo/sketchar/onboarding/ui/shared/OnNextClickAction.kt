/*
 * Wraps onNextClick in a new lambda that only calls it.
 */
package gartevo.sketchar.onboarding.ui.shared

internal fun OnNextClickAction(
    onNextClick: () -> Unit
): () -> Unit {
    return { onNextClick() }
}
