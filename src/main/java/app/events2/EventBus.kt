/*
 * Keeps per-event lists of plain and suspend listener callbacks, each tagged with a one-shot flag,
 * and calls them in registration order when an event is emitted. addListener fills the two maps
 * and off clears both for one event. emitPlain and runSuspend each call, log and prune one-shot
 * entries for their own map. emit runs both kinds and gathers every result, while emitSuspend runs
 * both but returns only the suspend results. The two maps are the only state, shared by every
 * method.
 */
package app.events2

import app.log.AccessLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import tech.talvodor.core.events.PaywallEvents

class EventBus(
    private val logger: AccessLogger
) {
    /**
     * Each value pairs the one-shot flag with its callback, and list order is registration order,
     * which is also call order.
     */
    private val listeners: MutableMap<PaywallEvents, MutableList<Pair<Boolean, ((Map<String, Any?>) -> Any?)?>>> = mutableMapOf()
    private val suspendListeners: MutableMap<PaywallEvents, MutableList<Pair<Boolean, (suspend (Map<String, Any?>) -> Any?)?>>> = mutableMapOf()

    fun addListener(event: PaywallEvents, once: Boolean = false,
                    callback: ((Map<String, Any?>) -> Any?)? = null,
                    suspendCallback: (suspend (Map<String, Any?>) -> Any?)? = null) {

        logger.logInfo("Listening to <${event.name}> event")

        // The log line above runs before this check, so a call with no callbacks is still logged
        // but registers nothing.
        if (suspendCallback == null && callback == null)
            return

        // A call passing both callbacks adds one entry to each map, both with the same once flag,
        // so each fires and is pruned on its own.
        if (!listeners.containsKey(event) && !suspendListeners.containsKey(event)) {

            if (callback != null)
                listeners[event] = mutableListOf(Pair(once, callback))

            if (suspendCallback != null)
                suspendListeners[event] = mutableListOf(Pair(once, suspendCallback))
        }
        else {
            if (callback != null)
                listeners.getOrPut(event) { mutableListOf() }.add(Pair(once, callback))

            if (suspendCallback != null)
                suspendListeners.getOrPut(event) { mutableListOf() }.add(Pair(once, suspendCallback))
        }
    }

    /**
     * Drops every listener of both kinds for this event, while other events keep theirs.
     */
    fun off(event: PaywallEvents) {
        listeners.remove(event)
        suspendListeners.remove(event)
    }

    /**
     * Runs the plain listeners, then the suspend ones blocking on the caller's thread, so each
     * listener runs once whichever emit is used. Returns an empty list, never null, when none exist.
     */
    fun emit(event: PaywallEvents, data: Map<String, Any?>): ArrayList<Any?>? = emitPlain(event, data).apply {
        // Suspend results are appended after the plain ones, so two plain listeners and one
        // suspend listener give three values in that order.
        if (!suspendListeners[event].isNullOrEmpty()) addAll(runBlocking { runSuspend(event, data) })
    }

    private fun emitPlain(event: PaywallEvents, data: Map<String, Any?>): ArrayList<Any?> {

        logger.logInfo("Emitting <${event.name}> event")
        val eventResults: ArrayList<Any?> = ArrayList()

        if (listeners.containsKey(event)) {

            listeners[event]!!.forEach { pair ->

                try {
                    // A throwing listener adds no entry, so the list can be shorter than the
                    // listener count and indexes need not match listeners.
                    eventResults.add(pair.second?.invoke(data))

                } catch (error: Exception) {
                    error.printStackTrace()
                }

                logger.logInfo("Fired <${event.name}> event listener${if (pair.first) " (once, then muted)" else ""}")

                // One-shot listeners are removed after their first call
                if (pair.first)
                    // The map entry is replaced by a filtered copy rather than edited, so the
                    // forEach keeps iterating the old list unchanged. Identity comparison removes
                    // only this Pair, even if the same lambda was registered twice.
                    listeners[event] = listeners[event]?.filter { it !== pair }?.toMutableList() ?: mutableListOf()
            }

            return eventResults
        }

        return eventResults
    }

    suspend fun emitSuspend(event: PaywallEvents, eventData: Map<String, Any?>): ArrayList<Any?>? {
        // Plain listeners run first on the caller's thread; only the suspend ones give results.
        emitPlain(event, eventData)
        // Suspend listeners run on the IO dispatcher, not on the caller's thread.
        return withContext(Dispatchers.IO) { runSuspend(event, eventData) }
    }

    private suspend fun runSuspend(event: PaywallEvents, eventData: Map<String, Any?>): ArrayList<Any?> {
        return run {
            logger.logInfo("Emitting <${event.name}> event")
            val eventResults: ArrayList<Any?> = ArrayList()

            if (suspendListeners.containsKey(event)) {

                suspendListeners[event]!!.forEach { pair ->

                    try {
                        eventResults.add(pair.second?.invoke(eventData))

                    } catch (error: Exception) {
                        // A cancelled caller stops the loop; later listeners do not run.
                        if (error is CancellationException) throw error
                        error.printStackTrace()
                    }

                    // This is logged even when the listener threw.
                    logger.logInfo("Fired <${event.name}> event listener${if (pair.first) " (once, then muted)" else ""}")

                    // One-shot listeners are removed after their first call
                    if (pair.first)
                        suspendListeners[event] = suspendListeners[event]?.filter { it !== pair }?.toMutableList() ?: mutableListOf()
                }
            }

            eventResults
        }
    }
}
