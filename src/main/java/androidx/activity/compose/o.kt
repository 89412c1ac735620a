/*
 * Lifecycle callback that passes b to a.b, as n does on disposal.
 */
package androidx.activity.compose

class o(
  scope: androidx.lifecycle.compose.m,
  @JvmField val a: androidx.activity.compose.internal.b_2,
  @JvmField val b: r,
) : androidx.lifecycle.compose.n {
  override fun a() {
    a.b(b)
  }
}
