/*
 * Wraps the list of advanced blocks that make up a paywall form.
 */
package tech.talvodor.core.network.responses

import tech.talvodor.core.network.responses.advanced.AdvancedBlock

data class PaywallForm(
  val fields: List<AdvancedBlock>
)
