/*
 * PaywallActivity subclass that adds no members and behaves like its parent.
 */
package gartevo.sketchar.purchase

class TransparentPaywallActivity: PaywallActivity() {
}
