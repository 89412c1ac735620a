/*
 * Forwards user-property calls (set, increment, unset, read, clear) to an IPeopleLogic after
 * checking, on the QueueManager incoming queue, that initialize has supplied one. Each change is
 * run through PeopleValidatorRules and Validator.isExcluded with the "pl" argument. Reserved keys,
 * matched ignoring case, are rewritten to their canonical spelling before validation. Calls made
 * before initialize log an error and are dropped, while getValue instead answers its handler with
 * null.
 */
package com.eltenix.analytics.internal.modues.people

import com.eltenix.analytics.internal.domain.events.people.PeopleParameter
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.queue.QueueManager
import com.eltenix.analytics.internal.validator.PeopleValidatorRules
import com.eltenix.analytics.internal.validator.Validator

internal class PeopleLogicProxy : IPeopleLogicProxy {

    private var peopleLogic: IPeopleLogic? = null

    /**
     * Returns the validated key and value, or null when a reserved key gets a value of the wrong
     * type, when validateSet gives null, or when the key is excluded; for example, key "Tester" is
     * rewritten to "tester" and its value type is checked first.
     */
    private fun validateChanges(
        key: String,
        value: PeopleParameter,
        methodName: String
    ): PeopleValidatorRules.ValidPeopleParameter? {
        var fixedKey = key
        PeopleReservedKeys.contains(fixedKey)?.let {
            fixedKey = it.value
            if (!PeopleValidatorRules.validateReservedValueType(it, value)) return null
        }
        val validParam = PeopleValidatorRules.validateSet(methodName, fixedKey, value)
        return validParam.takeUnless { Validator.isExcluded("pl", fixedKey) }
    }

    private fun validateInitialization(method: String): Boolean {
        peopleLogic ?: run {
            Logger.error("In the $method method an error has occurred: The SDK is not initialized yet!")
            return false
        }
        return true
    }

    override fun clearUser(methodName: String) {
        QueueManager.runIncoming {
            if (!validateInitialization(methodName)) return@runIncoming
            peopleLogic?.clearUser()
        }
    }

    override fun getValue(
        methodName: String,
        key: String,
        completionHandler: (value: PeopleParameter?) -> Unit
    ) {
        QueueManager.runIncoming {
            // The handler is called with null on these early exits, so the caller still gets an
            // answer when the call cannot go ahead.
            if (!validateInitialization(methodName)) return@runIncoming completionHandler(null)
            val validKey = PeopleValidatorRules.validateKey(methodName, key)
                ?: return@runIncoming completionHandler(null)
            var fixedKey = validKey
            PeopleReservedKeys.contains(fixedKey)?.let {
                fixedKey = it.value
            }
            peopleLogic?.getValue(fixedKey, completionHandler)
        }
    }

    override fun increment(methodName: String, key: String, value: PeopleParameter) {
        QueueManager.runIncoming {
            if (!validateInitialization(methodName)) return@runIncoming
            validateChanges(key, value, methodName)?.let {
                peopleLogic?.increment(it.key, it.peopleParameter)
            }
        }
    }

    /**
     * This is not queued: the field is set on the calling thread, and queued calls check it only
     * when they run.
     */
    override fun initialize(peopleLogic: IPeopleLogic) {
        this.peopleLogic = peopleLogic
    }

    /**
     * Unlike setValue, the key is passed to validateSet as given, with no reserved-key rewriting
     * and no reserved value-type check.
     */
    override fun setReservedValue(methodName: String, key: String, value: PeopleParameter) {
        QueueManager.runIncoming {
            if (!validateInitialization(methodName)) return@runIncoming
            PeopleValidatorRules
                .validateSet(methodName, key, value)
                ?.takeUnless { Validator.isExcluded("pl", it.key) }
                ?.let { peopleLogic?.setValue(it.key, it.peopleParameter) }
        }
    }

    override fun setValue(methodName: String, key: String, value: PeopleParameter) {
        QueueManager.runIncoming {
            if (!validateInitialization(methodName)) return@runIncoming
            validateChanges(key, value, methodName)?.let {
                peopleLogic?.setValue(it.key, it.peopleParameter)
            }
        }
    }

    override fun unset(methodName: String, properties: List<String>) {
        QueueManager.runIncoming {
            if (!validateInitialization(methodName)) return@runIncoming
            // Reserved keys are mapped to their canonical value first, so "CHEATER" is validated
            // and unset as "cheater"; if nothing is left after validation and exclusion, unset is
            // not called.
            val validProperties: MutableList<String> = properties.map {
                PeopleReservedKeys.contains(it)?.value ?: it
            }.toMutableList()
            val properties = PeopleValidatorRules.validateUnset(methodName, validProperties)
                .filter { !Validator.isExcluded("pl", it) }
            if (properties.isNotEmpty()) peopleLogic?.unset(properties)
        }
    }
}
