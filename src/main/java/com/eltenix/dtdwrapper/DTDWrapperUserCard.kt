/*
 * Mirrors user-profile writes into two stores, the DTDUserCard analytics card and the ElteNix
 * active player, through one stateless object. Each setter, increment, unset or clear passes the
 * same arguments to both sides in turn. Getters hand a value to a callback: custom keys come from
 * DTDUserCard, while standard fields come from the active player. The active player is looked up
 * again on every call, so each write goes to whichever player is active at that moment.
 */
package com.eltenix.dtdwrapper

import com.eltenix.analytics.external.people.DTDGender
import com.eltenix.analytics.external.people.DTDUserCard
import com.eltenix.core.ElteNix

/**
 * Every write goes to both DTDUserCard and the ElteNix active player so the two stay in step;
 * each read comes from one side only.
 */
object DTDWrapperUserCard {

    //increment
    fun increment(key: String, value: Long) {
        // DTDUserCard is written before the player here, as in unset and clearUser; if the first
        // call throws, the second never runs and the player keeps its old value.
        DTDUserCard.increment(key, value)
        ElteNix.getActivePlayer().increment(key, value)
    }

    fun increment(key: String, value: Double) {
        DTDUserCard.increment(key, value)
        ElteNix.getActivePlayer().increment(key, value)
    }

    //set
    fun set(key: String, value: Boolean) {
        // The set methods and standard setters write the player first, the reverse of the order in
        // increment and unset.
        ElteNix.getActivePlayer().setUserData(key, value)
        DTDUserCard.set(key, value)
    }
    fun set(key: String, value: Long) {
        ElteNix.getActivePlayer().setUserData(key, value)
        DTDUserCard.set(key, value)
    }
    fun set(key: String, value: Double) {
        ElteNix.getActivePlayer().setUserData(key, value)
        DTDUserCard.set(key, value)
    }
    fun set(key: String, value: String) {
        ElteNix.getActivePlayer().setUserData(key, value)
        DTDUserCard.set(key, value)
    }

    //unset
    fun unset(property: String) {
        DTDUserCard.unset(property)
        ElteNix.getActivePlayer().unsetUserData(property)
    }
    fun unset(property: List<String>) {
        DTDUserCard.unset(property)
        ElteNix.getActivePlayer().unsetUserData(property)
    }

    //std
    fun setEmail(email: String) {
        ElteNix.getActivePlayer().email = email
        DTDUserCard.setEmail(email)
    }
    fun setGender(gender: DTDGender) {
        // Values 0, 1 and 2 map to Unknown, Male and Female; any other value leaves the player's
        // gender unchanged but is still passed on to DTDUserCard.
        if(gender.value == 0L){ ElteNix.getActivePlayer().gender = com.eltenix.core.data.consts.Gender.Unknown}
        if(gender.value == 1L){ ElteNix.getActivePlayer().gender = com.eltenix.core.data.consts.Gender.Male   }
        if(gender.value == 2L){ ElteNix.getActivePlayer().gender = com.eltenix.core.data.consts.Gender.Female }
        DTDUserCard.setGender(gender)
    }
    fun setPhoto(photo: String) {
        ElteNix.getActivePlayer().photo = photo
        DTDUserCard.setPhoto(photo)
    }
    fun setName(name: String) {
        ElteNix.getActivePlayer().name = name
        DTDUserCard.setName(name)
    }
    fun setAge(age: Int) {
        ElteNix.getActivePlayer().age = age!!.toInt()
        DTDUserCard.setAge(age)
    }
    fun setPhone(phone: String) {
        ElteNix.getActivePlayer().phone = phone
        DTDUserCard.setPhone(phone)
    }
    fun setCheater(cheater: Boolean) {
        ElteNix.getActivePlayer().isCheater = cheater
        DTDUserCard.setCheater(cheater)
    }

    //other
    fun clearUser() {
        DTDUserCard.clearUser()
        ElteNix.getActivePlayer().clearUserData()
    }

    //get
    fun getValue(key: String, handler: (value: Any?) -> (Unit)) {
        // Custom keys are read only from DTDUserCard, although every write also reaches the
        // player.
        DTDUserCard.getValue(key, handler)
    }

    //get std
    fun getEmail(handler: (email: String) -> Unit) {
        // The handler is called directly, before this method returns, with the player's current
        // value.
        handler(ElteNix.getActivePlayer().email)
    }
    fun getGender(handler: (gender: DTDGender) -> Unit) {
        // core gender ordinals: 0 = Unknown, 1 = Male, 2 = Female
        val ordinal = ElteNix.getActivePlayer().gender.ordinal
        // If the ordinal is outside 0 to 2, the handler is never called.
        if(ordinal == 0){ handler(DTDGender.Unknown) }
        if(ordinal == 1){ handler(DTDGender.Male   ) }
        if(ordinal == 2){ handler(DTDGender.Female ) }

    }
    fun getPhoto(handler: (photo: String) -> Unit) {
        handler(ElteNix.getActivePlayer().photo)
    }
    fun getName(handler: (name: String) -> Unit) {
        handler(ElteNix.getActivePlayer().name)
    }
    fun getAge(handler: (age: Int) -> Unit) {
        handler(ElteNix.getActivePlayer().age)
    }
    fun getPhone(handler: (phone: String) -> Unit) {
        handler(ElteNix.getActivePlayer().phone)
    }
    fun getCheater(handler: (cheater: Boolean) -> Unit) {
        handler(ElteNix.getActivePlayer().isCheater)
    }
}
