/*
 * On disposal, passes its r instance b to a's b.
 */
package androidx.activity.compose

import androidx.compose.runtime.X

class n(
  @JvmField val a: androidx.activity.compose.internal.b_2,
  @JvmField val b: r,
) : X {
  override fun dispose() {
    a.b(b)
  }
}
