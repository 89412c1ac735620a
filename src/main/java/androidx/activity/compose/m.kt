/*
 * Lifecycle callback a calls f(false) on handler a and i(false) on handler b.
 */
package androidx.activity.compose

class m(
  scope: androidx.lifecycle.compose.m,
  @JvmField val a: r,
) : androidx.lifecycle.compose.n {
  override fun a() {
    val handler: androidx.activity.compose.internal.a_2 = a
    handler.a.f(false)
    handler.b.i(false)
  }
}
