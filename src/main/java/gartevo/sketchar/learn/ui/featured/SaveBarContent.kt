/*
 * A composable function object that draws an EditBar from the stored dirty flag and the cancel and
 * save callbacks.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable

internal class SaveBarContent(
  private val isDirty: Boolean,
  private val onCancel: () -> Unit,
  private val onSave: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke(): Unit {
    EditBar(isDirty, onCancel, onSave)
  }
}
