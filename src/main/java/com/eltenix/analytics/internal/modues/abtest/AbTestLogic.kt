package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.external.abtest.DTDRemoteConfigChangeResult
import com.eltenix.analytics.external.abtest.DTDRemoteConfigListener
import com.eltenix.analytics.external.abtest.DTDRemoteConfigReceiveResult
import com.eltenix.analytics.internal.backend.repository.UserData
import com.eltenix.analytics.internal.core.IServicesFactory
import com.eltenix.analytics.internal.domain.EventObject
import com.eltenix.analytics.internal.domain.User
import com.eltenix.analytics.internal.domain.events.abTests.AudienceLocalData
import com.eltenix.analytics.internal.domain.events.abTests.ExperimentMarker
import com.eltenix.analytics.internal.domain.events.people.People
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.managers.IEventController
import com.eltenix.analytics.internal.queue.QueueManager

internal class AbTestLogic(servicesFactory: IServicesFactory,
                           private val eventController: IEventController,
                           listener: DTDRemoteConfigListener?) : IAbTestLogic {

    private val abTestConfigService = servicesFactory.abTestConfigService
    private val remoteConfigService = servicesFactory.abTestRemoteConfigService
    private val involvedExpService = servicesFactory.involvedExperimentsService
    private val suitableExpService = servicesFactory.suitableExperimentsService
    private val userConfigService = servicesFactory.userConfigService
    private val taskService = servicesFactory.taskService

    private val reportService = servicesFactory.reportService
    private val userService = servicesFactory.userService
    private val projectService = servicesFactory.projectService
    private val peopleService = servicesFactory.peopleService

    private var isABLogicStopped = false
    private var remoteConfigListener: DTDRemoteConfigListener? = listener
    private var isApplicationForeground = true

    private fun configActualization() {
        remoteConfigService.deleteExpiredExperiments()
        updateAudienceState()
        abTestConfigService.receiveABConfig()

        // Timer initialization for limitation the operation for receiving remote config.
        // If the config is not received within holdUpTime, the A/B logic is stopped
        val configTask = taskService.configTask
        // The config timer starts only if it is not already running and holdUpTime is positive. A
        // holdUpTime of 0.0 means the wait is unlimited, and checkConfigTaskValid still treats
        // that case as valid.
        if (!configTask.isTimeoutValid() && configTask.holdUpTime > 0.0) {
            configTask.launchTask {
                // Once set, updateAudienceState and searchSuitableExperiment do nothing until
                // changeUser clears this flag.
                isABLogicStopped = true
                remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Failure)
                Logger.debug("[A/B-Test Module] ABTestLogic is stopped, because a config timer is expired")
            }
        }
    }

    private fun prepareBackendCallBacks() {

        // Config responses are handled on the incoming queue, together with the offer callbacks.
        abTestConfigService.setConfigUpdate { config ->
            QueueManager.runIncoming {

                // It is determined that the process of waiting for the config is complete
                configReceivedNotification(
                    config.abExperiments.isEmpty()
                            && !suitableExpService.hasActiveExperiments()
                )
                // The config timer is stopped on every config response, even when the notification
                // above was skipped.
                taskService.configTask.stopTask()

                // Verification of the presence of a launched or paused test
                val hasTesting = config.abExperiments.any { it.isTesting() }
                val currentProjectVersion = remoteConfigService.getAbTestsProjectVersion()

                // Returns an old project version keeper or null
                val lastVersion = currentProjectVersion

                // If the old project version exists and it is equal to a new one, check the
                // presence of a paused or active test
                val isComplete =
                    if (lastVersion != null) {
                        // The config is applied only if the stored version differs or an
                        // experiment is testing. For example, stored 5 and received 5 with nothing
                        // testing skips applying, while stored 5 and received 6 applies. With no
                        // stored version it always applies.
                        lastVersion != config.version || hasTesting
                    } else {
                        true
                    }

                // Determine whether the version of the keeper and the server match and check for
                // the presence of a test in network config
                if (isComplete.not()) {
                    // Set the active experiment and start searching for a suitable new one
                    remoteConfigService.createExperimentState()
                    updateAudienceState()

                    // Start searching for a matching experiment as soon as it receives a config
                    if (involvedExpService.tryLoadExperimentMarker() == null) {
                        searchSuitableExperiment(null)
                    }
                    // The stored config is left untouched here. Only the experiment state and the
                    // audience are rebuilt before searching.
                    return@runIncoming
                }

                // Save remote config version and new list of experiments
                remoteConfigService.applyRemoteConfig(config)
                remoteConfigService.applyExperiments(config.abExperiments)

                // Set the active experiment and start searching for a suitable new one
                remoteConfigService.createExperimentState()
                updateAudienceState()

                // Start searching for a matching experiment as soon as it receives a config
                if (involvedExpService.tryLoadExperimentMarker() == null) {
                    searchSuitableExperiment(null)
                }
            }
        }

        abTestConfigService.setOnBackendUserDataUpdate { userData ->
            if (userData.firstVersion == null) {
                // When the backend returns no first version, the current application version is
                // used in its place.
                userData.firstVersion = projectService.getAppData().getAppVersion()
            }
            updateAudienceState(userData)
            if (involvedExpService.tryLoadExperimentMarker() == null) {
                searchSuitableExperiment(null)
            }
        }
    }

    private fun restartSearchExperiment() {
        // Preparation and turning on search filters
        userConfigService.clearRemoteConfigParameters()
        involvedExpService.clearExperimentMarker()
        eventController.setEventProvider { eventObject ->
            searchSuitableExperiment(eventObject)
        }
        startReportSending()
    }

    /**
     *  Searching suitable experiment.*/
    private fun searchSuitableExperiment(event: EventObject?) {
        if (isABLogicStopped || involvedExpService.isMarkedExperimentFound()) {
            return
        }

        val suitableExperiments = suitableExpService.searchSuitableExperiments(event)
        val isStartReporting = eventController.isReportSendingEnable()

        // When reporting process started and suitable experiment is exists!
        if (isStartReporting && suitableExperiments.isNotEmpty()) {
            Logger.info("[A/B-Test Module] Suitable experiment is found!")
            if (event != null) {
                // The event that triggered the match is frozen and is released by
                // clearFreezedEvent when reporting restarts.
                eventController.freezeEvent(event)
            }

            // Immediately send the information gathered about the user to the server
            reportService.sendBufferedEvents()

            // Turning off the collection and sending information to the server
            eventController.stopReportSending()
            eventController.setEventProvider(null)

            // Pause searching for a matching experiment; waiting for a response from
            // the server about an offer to conduct a test
            suitableExpService.addSuitableExperiments(suitableExperiments)

            // It is determined that the process of waiting for the config is complete
            val configTask = taskService.configTask
            // If the config timer is still running, finding a match counts as receiving the
            // config. The timer is stopped and Success is reported.
            if (configTask.isTimeoutValid()) {
                configTask.stopTask()
                remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Success)
            }

            remoteConfigListener?.onPrepareToChange()

            // Timer initialization for limitation waiting of suitable experiment
            val activationTask = taskService.activationTask
            // If no offer arrives before this timer expires, any marked experiment is marked as
            // processed and the search restarts.
            activationTask.launchTask {
                // Mark the involved experiment as processed, because the offer is late
                val markedExperiment = involvedExpService.tryLoadExperimentMarker()
                if (markedExperiment != null) {
                    val keys = listOf(markedExperiment.getIdKey())
                    suitableExpService.markAsProcessed(keys)
                    Logger.warning(
                        "[A/B-Test Module] Involved experiment [" + markedExperiment.getIdKey() + "] was cancelled." +
                                "\n\tReason: time is over"
                    )
                }
                restartSearchExperiment()
            }

            // Request an offer to conduct the test
            abTestConfigService.receiveAbBackendOffers()
            return
        }
    }

    private fun offerCallBacks() {

        abTestConfigService.setOfferUpdate { involvedExp, suitableExp ->
            QueueManager.runIncoming {
                // If the server declined the participation in the experiment
                if (involvedExp.isEmpty()) {
                    val exception = Exception("[A/B-Test Module] Server refused to conduct the experiment")
                    remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, exception)
                    taskService.activationTask.stopTask()
                    // The listener is told first. Then the timer is stopped and the experiments
                    // are marked refused before the search restarts.
                    remoteConfigService.markAsRefused(suitableExp.suitableExperiments)
                    restartSearchExperiment()

                    Logger.error(
                        "[A/B-Test Module] Suitable experiments [" +
                                suitableExp.suitableExperiments + "] marked as refused"
                    )
                    return@runIncoming
                }

                val activationTask = taskService.activationTask
                // An offer is accepted only while the activation timer runs. A late offer in the
                // foreground fails the change and restarts the search.
                if (activationTask.isTimeoutValid()) {
                    // Save new involvedExperiment
                    involvedExp.firstOrNull()?.let { involvedExp ->
                        val experiment = ExperimentMarker(involvedExp.id, involvedExp.group)
                        Logger.info(
                            "[A/B-Test Module] Offer accept experiment " +
                                    "id:[${involvedExp.id}] group:[${involvedExp.group}]"
                        )
                        involvedExpService.cacheExperimentMarker(experiment)

                        tryIntersectionParameters(experiment)
                    }
                } else {
                    // In the background a late offer is dropped here, because stopActivity has
                    // already marked the suitable experiments as processed.
                    if (isApplicationForeground) {
                        val exception = Exception(
                            "[A/B-Test Module] Offer from eltenix not received within " +
                                    "the allotted ${activationTask.holdUpTime} seconds"
                        )
                        remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, exception)

                        // Mark the suitable experiments as processed and restart the search
                        suitableExpService.markAsProcessed(suitableExp.suitableExperiments)
                        Logger.info(
                            "[A/B-Test Module] Suitable experiments [" +
                                    suitableExp.suitableExperiments + "] marked as refused"
                        )
                        restartSearchExperiment()
                    }
                }
            }
        }

        abTestConfigService.setOfferNoConnection {
            QueueManager.runIncoming {
                val suitableExperiments = suitableExpService.getSuitableExperiments()
                // An empty list means no offer is pending, so there is nothing to retry.
                if (suitableExperiments.isEmpty()) {
                    return@runIncoming
                }

                val activationTask = taskService.activationTask
                // Without a connection the offer request is retried for as long as the activation
                // timer is still running.
                if (activationTask.isTimeoutValid()) {
                    abTestConfigService.receiveAbBackendOffers()
                } else {
                    if (isApplicationForeground) {
                        val exception = Exception(
                            "[A/B-Test Module] Offer from eltenix not received" +
                                    " within the allotted ${activationTask.holdUpTime} seconds"
                        )
                        remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, exception)

                        // Mark the suitable experiments as processed and restart the search
                        suitableExpService.markAsProcessed(suitableExperiments)
                        Logger.info(
                            "[A/B-Test Module] Suitable experiments [" +
                                    suitableExperiments + "] marked as refused"
                        )
                        restartSearchExperiment()
                    }
                }
            }
        }

        abTestConfigService.setOfferUserChanged { error ->
            // The offer request failed because the user changed; if no experiment is marked,
            // report the failure and restart the search
            if (involvedExpService.tryLoadExperimentMarker() == null) {
                Logger.error("", error)
                remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, error)
                restartSearchExperiment()
            }
        }
    }

    private fun servicesCallBacks() {
        // If the user level has changed, then you need to start searching for a suitable experiment
        userService.setLevelIsChanged {
            updateAudienceState()
            searchSuitableExperiment(null)
        }

        userService.setUsersIdsForDelete { usersIdsForDelete ->
            remoteConfigService.deleteInactiveExperimentsState(usersIdsForDelete)
        }

        // If People properties changed, ab-test logic launches search for suitable experiment
        peopleService.setPeopleCardIsChanged {
            updateAudienceState()
            searchSuitableExperiment(null)
        }

        // A user change is handled only when a listener is set and the project counts users.
        userService.setUserIsChanged { prevUser ->
            if (remoteConfigListener != null
                        && projectService.isUserCounting()
                && remoteConfigListener != null
            ) {
                changeUser(prevUser)
            }
        }
    }

    private fun changeUser(prevUser: User) {
        // We turn off the activation wait timer, resume senders and erase marked experiment for
        // the first action by the new user
        taskService.activationTask.stopTask()
        // This must be cleared before configActualization, otherwise updateAudienceState inside it
        // returns without doing anything.
        isABLogicStopped = false

        suitableExpService.removeAudienceCheckMarks()

        eventController.setExperimentMarker(null)
        eventController.setEventProvider(null)

        // Clear up the experiments
        involvedExpService.cacheExperimentMarker(null)
        suitableExpService.clearTemporaryProcessedExperiments()
        involvedExpService.stopActiveExperiment()

        // Create the experiment state
        remoteConfigService.createExperimentState()
        suitableExpService.resetAudienceState()

        configActualization()

        // If a marker can still be loaded after the cache was cleared, that experiment is
        // activated instead of starting a search.
        val experiment = involvedExpService.tryLoadExperimentMarker()
        if (experiment != null) {
            tryActivateExperiment(experiment)
        } else {
            // If the previous user was in an experiment group, clear its remote config
            // parameters and notify the listener before searching again
            if (involvedExpService.isUserHasInvolvedGroup(prevUser)) {
                userConfigService.clearRemoteConfigParameters()
                remoteConfigListener?.onPrepareToChange()
                remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Success)
                startSearchExperiment()
                return
            }

            // Start of automatic search
            startSearchExperiment()
        }
    }

    private fun configReceivedNotification(isExperimentsEmpty: Boolean) {
        // If a config-requested timer is running for the stated sleep time & the test is not activated
        if (involvedExpService.tryLoadExperimentMarker() == null && checkConfigTaskValid()) {
            taskService.configTask.stopTask()
            remoteConfigListener?.onReceived(
                if (isExperimentsEmpty) DTDRemoteConfigReceiveResult.Empty
                else DTDRemoteConfigReceiveResult.Success
            )
        }
    }

    private fun checkConfigTaskValid(): Boolean {
        val configTask = taskService.configTask
        // When holdUpTime is 0.0 no timer was launched, yet receipt is still reported to the
        // listener.
        return configTask.isTimeoutValid() || configTask.holdUpTime == 0.0
    }

    private fun tryActivateExperiment(marker: ExperimentMarker) {
        // Reporting is paused and the config timer stopped before activation. The activation timer
        // cancels the experiment if it is not started in time.
        eventController.stopReportSending()
        taskService.configTask.stopTask()

        // Timer limiting the wait for the experiment activation
        taskService.activationTask.launchTask {
            val markedExperiment = involvedExpService.tryLoadExperimentMarker()

            if (markedExperiment != null) {
                Logger.error(
                    "[A/B-Test Module] Involved experiment [" + markedExperiment.getIdKey() + "] was cancelled." +
                            "\n\tReason: time is over"
                )

                suitableExpService.markAsProcessed(listOf(markedExperiment.getIdKey()))
            } else {
                Logger.error("[A/B-Test Module] Init activation task error: involved experiment is loose")
            }
            restartSearchExperiment()
        }

        // Success and PrepareToChange are sent before the parameters are applied, so the listener
        // is ready for the onChanged that follows.
        remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Success)
        remoteConfigListener?.onPrepareToChange()

        tryIntersectionParameters(marker)
    }

    private fun tryIntersectionParameters(marker: ExperimentMarker) {
        if (userConfigService.toRemoteConfigParameters(marker)) {
            remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Success)
        } else {
            val exception = Exception(
                "[A/B-Test Module] Involved experiment [" + marker.getIdKey() + "]" +
                        " was cancelled.\n\tReason: remote configuration intersection error"
            )

            // The search is restarted before the listener hears of the failure, so any config read
            // in the callback is already cleared.
            stopAndRestart(listOf(marker.getIdKey()))
            remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, exception)
        }
    }

    private fun stopAndRestart(experiments: List<Long>) {
        taskService.activationTask.stopTask()
        suitableExpService.markAsProcessed(experiments)
        eventController.setExperimentMarker(null)
        restartSearchExperiment()
    }


    override fun getConfig(): Map<String, Any> {
        return userConfigService.getUserConfig()
    }

    override fun prepareCallbacks() {
        // The user-id request is enabled before the callbacks are registered.
        userService.turnOnIdsRequest()
        prepareBackendCallBacks()
        offerCallBacks()
        servicesCallBacks()
    }

    override fun resetConfig() {
        val markExperiment = involvedExpService.tryLoadExperimentMarker()
        val processingExperiments = suitableExpService.getSuitableExperiments()

        // A marked experiment takes precedence over pending suitable experiments, and only one of
        // the two groups is cancelled per call.
        if (markExperiment != null) {
            stopAndRestart(listOf(markExperiment.getIdKey()))
            Logger.warning("[A/B-Test Module] Involved experiment [" + markExperiment.getIdKey() + "] canceled!")
            return
        }

        if (processingExperiments.isNotEmpty()) {
            stopAndRestart(processingExperiments)
            Logger.warning("[A/B-Test Module] Offer request aborted, suitable experiments [" + processingExperiments + "] canceled!")
            return
        }
        Logger.warning("[A/B-Test Module] Unable to reset configuration, no suitable experiment found")
    }

    override fun startAbTestLogic() {
        configActualization()

        val experiment = involvedExpService.tryLoadExperimentMarker()
        if (experiment == null) {
            startSearchExperiment()
        } else {
            val markedExperiment = experiment.getIdKey()
            val needCacheTestingExperiment = involvedExpService.isNeedCacheTestingExperiment()

            val isTesting = involvedExpService.isExperimentTesting(markedExperiment)
            // A stored marker whose experiment is still testing is refused and cleared unless that
            // experiment is to be kept cached.
            if (isTesting && !needCacheTestingExperiment) {
                remoteConfigService.markAsRefused(listOf(markedExperiment))
                involvedExpService.clearExperimentMarker()
                startSearchExperiment()
                return
            }

            tryActivateExperiment(experiment)
        }
    }

    private fun startSearchExperiment() {
        // Start searching for a suitable experiment from the generated circle of experiments
        searchSuitableExperiment(null)
        eventController.setEventProvider { eventObject ->
            searchSuitableExperiment(eventObject)
        }
    }

    override fun startActivity() {
        isApplicationForeground = true
        // The search provider is installed only when no marked experiment has been found and no
        // provider is set, so an existing provider is never replaced.
        if (!involvedExpService.isMarkedExperimentFound()
            && (eventController.getEventProvider() == null)
        ) {
            eventController.setEventProvider { event -> searchSuitableExperiment(event) }
        }
    }

    override fun stopActivity() {
        // Upon going to background, a pending wait for an offer is aborted and the suitable
        // experiments are marked as processed
        isApplicationForeground = false
        val activationTask = taskService.activationTask
        // Work is aborted only while an offer is awaited. The listener gets Failure only if no
        // experiment marker has been cached.
        if (activationTask.isTimeoutValid()) {
            activationTask.stopTask()

            // Resume sending events, call initiating event for remote configuration, remote config changed
            startReportSending()
            userConfigService.clearRemoteConfigParameters()

            suitableExpService.markAsProcessed(suitableExpService.getSuitableExperiments())
            if (involvedExpService.getCacheExperimentMarker() == null) {
                remoteConfigListener?.onChanged(
                    DTDRemoteConfigChangeResult.Failure,
                    Exception("[A/B-Test Module] Offer refused, because application enter background")
                )
            }
            involvedExpService.clearExperimentMarker()
        }
        // Event-driven search is always turned off in the background and is reinstalled by
        // startActivity.
        eventController.setEventProvider(null)
    }

    private fun updateAudienceState(backendUserData: UserData? = null) {
        if (isABLogicStopped) return

        val userLevel = userService.getUserLevel()

        val getParams = peopleService.getParameters(true)
        // Only the level and the People parameters matter to the audience check. The other People
        // fields are zero or null.
        val people = People(userLevel, 0L, getParams, null)

        val audienceLocalData = AudienceLocalData(
            projectService.getDeviceResolution().screenInches,
            remoteConfigService.getUserProperties()?.country,
            projectService.getDeviceConstants().language,
            null,
            userService.getUserLevel()
        )

        // Prepare the audience state
        suitableExpService.removeAudienceCheckMarks()
        // Local changes pass null here. Only the backend user-data callback supplies UserData.
        suitableExpService.updateActiveAudienceState(audienceLocalData, people, backendUserData)
    }

    override fun tryStartInvolvedExperiment() {
        // Activation requires a cached marker, and a second call after the start does nothing.
        if (involvedExpService.getCacheExperimentMarker() == null) {
            Logger.warning("[A/B-Test Module] Current user is not involved into the experiment")
            return
        }
        if (involvedExpService.isActiveExperimentStarted()) {
            Logger.warning("[A/B-Test Module] Involved experiment is already active")
            return
        }

        // Start sending events and timers, that is directly an active participation in the experiment
        taskService.activationTask.stopTask()
        involvedExpService.startActiveExperiment()

        involvedExpService.activateExperimentMarker()
        val markedExperiment = involvedExpService.tryLoadExperimentMarker()

        // From here on, events carry the experiment marker, and the search provider is removed
        // because no further matching is needed.
        eventController.setExperimentMarker(markedExperiment)
        eventController.setEventProvider(null)

        startReportSending()
    }

    private fun startReportSending() {
        // The frozen triggering event is cleared first. Then sending is enabled and the buffer
        // flushed, so events held during the pause go out.
        eventController.clearFreezedEvent()
        eventController.startReportSending()
        reportService.sendBufferedEvents()
    }
}
