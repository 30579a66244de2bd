/*
 * Groups seven dependencies, from configuration and styles through variables, texts, events and
 * logging to the API, into one data class value that can be passed around as a unit.
 */
package compose

import app.api.AccessApi
import app.collections.OrderedMapHolder
import app.events2.EventBus
import app.log.AccessLogger
import localization.TextStore
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.styles.AccessStyles

data class AccessDataConfig(
    val config: AccessConfig,
    val styles: AccessStyles,
    val variables: OrderedMapHolder,
    val texts: TextStore,
    val events: EventBus,
    val logger: AccessLogger,
    val api: AccessApi
)
