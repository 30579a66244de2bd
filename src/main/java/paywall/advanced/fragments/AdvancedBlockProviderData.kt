/*
 * Pairs a possibly null advanced block with the Modifier used to render it.
 */
package paywall.advanced.fragments

import androidx.compose.ui.Modifier
import tech.talvodor.core.network.responses.advanced.AdvancedBlock

internal data class AdvancedBlockProviderData(
	val block: AdvancedBlock?,
	val modifier: Modifier
)
