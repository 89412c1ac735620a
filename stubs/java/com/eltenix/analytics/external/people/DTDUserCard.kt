// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: the user
// card. Values are kept on the device for this process and answered back from there; nothing is
// sent. Answers come on the main thread.
package com.eltenix.analytics.external.people

import android.os.Handler
import android.os.Looper

enum class DTDGender(val value: Long) { Unknown(0), Male(1), Female(2) }

object DTDUserCard {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val values = HashMap<String, Any>()

    private const val NAME = "name"

    fun set(key: String, value: String) = put(key, value)
    fun set(key: String, value: Boolean) = put(key, value)
    fun set(key: String, value: Int) = put(key, value.toLong())
    fun set(key: String, value: Long) = put(key, value)
    fun set(key: String, value: Double) = put(key, value)

    fun increment(key: String, value: Long) = synchronized(values) {
        values[key] = ((values[key] as? Number)?.toLong() ?: 0L) + value
    }

    fun increment(key: String, value: Double) = synchronized(values) {
        values[key] = ((values[key] as? Number)?.toDouble() ?: 0.0) + value
    }

    fun unset(key: String) = synchronized(values) { values.remove(key); Unit }

    fun unset(keys: List<String>) = synchronized(values) { keys.forEach { values.remove(it) } }

    fun clearUser() = synchronized(values) { values.clear() }

    fun setName(name: String) = put(NAME, name)
    fun setEmail(email: String) = put("email", email)
    fun setPhone(phone: String) = put("phone", phone)
    fun setPhoto(photo: String) = put("photo", photo)
    fun setAge(age: Int) = put("age", age.toLong())
    fun setGender(gender: DTDGender) = put("gender", gender.value)
    fun setCheater(cheater: Boolean) = put("cheater", cheater)

    fun getValue(key: String, handler: (Any?) -> Unit) {
        val value = synchronized(values) { values[key] }
        mainHandler.post { handler(value) }
    }

    fun getName(handler: (String) -> Unit) {
        val name = synchronized(values) { values[NAME] as? String } ?: ""
        mainHandler.post { handler(name) }
    }

    private fun put(key: String, value: Any) = synchronized(values) { values[key] = value }
}
