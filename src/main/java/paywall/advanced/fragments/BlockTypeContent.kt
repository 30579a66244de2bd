/*
 * Decides whether a block is visible in the paywall's current release phase and, if it is,
 * dispatches on the block's concrete type to the composable that draws it. The renderers get no
 * block argument; the two shown here, renderImage and renderFoldable, read it back from
 * LocalLogger.current and cast it, so that local has to hold a block of the matching type for
 * those casts to succeed.
 */
package paywall.advanced.fragments

import androidx.compose.runtime.Composable
import app.paywall.PaywallState
import tech.talvodor.core.network.responses.advanced.AdvancedBlock
import tech.talvodor.core.network.responses.advanced.AdvancedButtonBlock
import tech.talvodor.core.network.responses.advanced.AdvancedCheckboxField
import tech.talvodor.core.network.responses.advanced.AdvancedClickableBlock
import tech.talvodor.core.network.responses.advanced.AdvancedColBlock
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicActionBlock
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicLinksBlock
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicTextBlock
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicTitleBlock
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicWidgetBlock
import tech.talvodor.core.network.responses.advanced.AdvancedEmailField
import tech.talvodor.core.network.responses.advanced.AdvancedEmptySpaceBlock
import tech.talvodor.core.network.responses.advanced.AdvancedFoldableBlock
import tech.talvodor.core.network.responses.advanced.AdvancedImageBlock
import tech.talvodor.core.network.responses.advanced.AdvancedListBlock
import tech.talvodor.core.network.responses.advanced.AdvancedMultilineField
import tech.talvodor.core.network.responses.advanced.AdvancedPasswordField
import tech.talvodor.core.network.responses.advanced.AdvancedPhoneField
import tech.talvodor.core.network.responses.advanced.AdvancedRadioField
import tech.talvodor.core.network.responses.advanced.AdvancedRowBlock
import tech.talvodor.core.network.responses.advanced.AdvancedSelectField
import tech.talvodor.core.network.responses.advanced.AdvancedTextBlock
import tech.talvodor.core.network.responses.advanced.AdvancedTextField
import tech.talvodor.core.network.responses.advanced.AdvancedTitleBlock

@Composable
fun BlockTypeContent(
    state: PaywallState,
    block: AdvancedBlock
) {
    // With no settings, a block shows only before release: showBeforeRelease must be false to hide
    // it before release, and after release it shows only when showAfterRelease is true.
    val released = !state.showPaywall
    // For example, with showBeforeRelease false and showAfterRelease true, the block is hidden
    // while showPaywall is true and shown once it turns false. If both flags are true, the block
    // shows in both phases.
    if (
        (!released && block.settings?.showBeforeRelease != false) || (released && block.settings?.showAfterRelease == true)
    ) {
        // This when is a statement, so a block matching none of these branches draws nothing. The
        // five text-like field types all call BlockTextField with no argument, so any difference
        // between them has to come from what BlockTextField reads for itself.
        when (block) {
            is AdvancedRowBlock -> BlockRow()
            is AdvancedColBlock -> BlockCol()
            is AdvancedTextBlock -> BlockText()
            is AdvancedTitleBlock -> BlockTitle()
            is AdvancedButtonBlock -> BlockButton()
            is AdvancedEmptySpaceBlock -> BlockSpacer.BlockEmptySpace()
            is AdvancedImageBlock -> renderImage()
            is AdvancedFoldableBlock -> renderFoldable()
            is AdvancedClickableBlock -> BlockClickable()
            is AdvancedListBlock -> BlockList()
            is AdvancedDynamicTitleBlock -> BlockDynamicTitle()
            is AdvancedDynamicTextBlock -> BlockDynamicText()
            is AdvancedDynamicActionBlock -> BlockDynamicAction()
            is AdvancedDynamicLinksBlock -> BlockDynamicLinks()
            is AdvancedDynamicWidgetBlock -> DynamicWidgetBlock.BlockDynamicWidget()
            is AdvancedTextField -> BlockTextField()
            is AdvancedEmailField -> BlockTextField()
            is AdvancedPasswordField -> BlockTextField()
            is AdvancedPhoneField -> BlockTextField()
            is AdvancedMultilineField -> BlockTextField()
            is AdvancedSelectField -> BlockSelectField()
            is AdvancedRadioField -> BlockRadioField()
            is AdvancedCheckboxField -> BlockCheckboxField()
        }
    }
}
