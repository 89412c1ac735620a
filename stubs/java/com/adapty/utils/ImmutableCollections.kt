// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: the read-only map and
// list the SDK hands out (remote config data, access levels, offer phases). ImmutableMap keeps its
// entries in one field named `map`, so a Gson round trip (Hawk) gives back the same map.
package com.adapty.utils

open class ImmutableCollection<T, C : Collection<T>>(internal val collection: C) : Iterable<T> {

    @get:JvmName("size")
    val size: Int
        get() = collection.size

    fun isEmpty(): Boolean = collection.isEmpty()

    operator fun contains(element: @UnsafeVariance T): Boolean = collection.contains(element)

    override operator fun iterator(): Iterator<T> = collection.iterator()

    override fun equals(other: Any?) = other is ImmutableCollection<*, *> && collection == other.collection

    override fun hashCode() = collection.hashCode()

    override fun toString() = collection.toString()
}

class ImmutableList<T>(list: List<T>) : ImmutableCollection<T, List<T>>(list) {

    operator fun get(index: Int): T = collection[index]
}

class ImmutableMap<K, out V>(internal val map: Map<K, V>) {

    @get:JvmName("size")
    val size: Int
        get() = map.size

    fun isEmpty(): Boolean = map.isEmpty()

    fun containsKey(key: K): Boolean = map.containsKey(key)

    fun containsValue(value: @UnsafeVariance V): Boolean = map.containsValue(value)

    operator fun get(key: K): V? = map[key]

    @get:JvmName("keySet")
    val keys: ImmutableCollection<K, Set<K>>
        get() = ImmutableCollection(map.keys)

    @get:JvmName("values")
    val values: ImmutableList<@UnsafeVariance V>
        get() = ImmutableList(map.values.toList())

    override fun equals(other: Any?) = other is ImmutableMap<*, *> && map == other.map

    override fun hashCode() = map.hashCode()

    override fun toString() = map.toString()
}
