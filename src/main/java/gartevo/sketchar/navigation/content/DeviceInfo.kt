/*
 * Wraps a single tablet flag.
 */
package gartevo.sketchar.navigation.content

data class DeviceInfo(val isTablet: Boolean) {
    /**
     * Renamed on the JVM because the property getter already takes the signature isTablet().
     */
    @JvmName("isTabletDevice")
    fun isTablet(): Boolean = isTablet
}
