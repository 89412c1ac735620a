/*
 * Wraps the given text in a composable that shows it as a section title.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.runtime.Composable

inline fun TextSectionLambda(text: String): @Composable () -> Unit = { SectionTitle(text) }
