package tech.talvodor.access

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.paywall.Paywall

/**
 * Every setter returns the same instance so configuration calls can be chained before a create
 * call.
 */
class Access(bundleId: String) {
    internal var paywall: Paywall = Paywall(bundleId)

    /**
     * Function used to display a paywall over parent view
     * @param pageType Type of page to display
     * @param percent Percentage handed to the paywall presenter
     * @param viewGroup View to display paywall above
     */
    fun createPaywall(pageType: String? = null, percent: Int? = null, viewGroup: ViewGroup): Access {
        // The safe call skips presentation when presenter returns null, yet this still returns
        // this, so chained calls continue silently.
        paywall.createPaywall(pageType, percent)?.presentAbove(viewGroup)

        return this
    }

    /**
     * Function used to return paywall view
     * @param pageType Type of page to display
     * @param context Context used to create the paywall view
     */
    fun returnPaywallView(pageType: String? = null, context: Context): View? {
        // Passes null instead of a percent, unlike createPaywall; returns null when no presenter
        // is available for the page type.
        return paywall.createPaywall(pageType, null)?.returnPaywall(context)
    }

    /**
     * Compose counterpart of returnPaywallView: the paywall of the given plan (page type) as a
     * composable; the presenter is created once where the composable is placed.
     * @param mode How the paywall shows beside the content; SNIPPET shows it below the snippet
     */
    fun returnPaywallComposable(
        modifier: Modifier = Modifier,
        plan: String? = null,
        mode: PaywallMode = PaywallMode.SNIPPET
    ): (@Composable () -> Unit)? = {
        remember(plan) { paywall.createPaywall(plan, null) }?.returnPaywallComposable(modifier)?.invoke()
    }

    /**
     * Function used to display a bottom sheet paywall
     * @param pageType Type of page to display
     * @param viewGroup View to display paywall above
     * @param onDismissBottomSheet Optional callback triggered on bottom sheet dismiss
     */
    fun createBottomSheetPaywall(
        pageType: String? = null,
        viewGroup: ViewGroup,
        onDismissBottomSheet: (() -> Unit)? = null
    ): Access {
        // The dismiss callback is handed on unchanged; when presenter returns null, nothing is
        // shown and the callback is never registered.
        paywall.createPaywall(pageType, null)?.presentBottomSheet(viewGroup, onDismissBottomSheet)

        return this
    }

    fun config(key: String, value: Any? = null, readOnly: Boolean? = null): Access {
        paywall.config.setVal(key, value, readOnly)

        return this
    }

    fun config(mapConfig: Map<String, Any?>, readOnly: Boolean? = null): Access {
        // Entries are applied in map iteration order with the same readOnly flag, so a later
        // duplicate setVal for one key follows the earlier ones.
        return apply {
            for (config in mapConfig) {
                paywall.config.setVal(config.key, config.value, readOnly)
            }
        }
    }

    fun styles(key: String, value: Any? = null, readOnly: Boolean? = null): Access {
        paywall.styles.setVal(key, value, readOnly)

        return this
    }

    fun styles(mapStyles: Map<String, Any?>, readOnly: Boolean? = null): Access {
        return apply {
            for (style in mapStyles) {
                paywall.styles.setVal(style.key, style.value, readOnly)
            }
        }
    }

    fun variables(key: String, value: Any? = null): Access {
        paywall.variables.addVar(key, value)

        return this
    }

    fun variables(mapVariables: Map<String, Any?>): Access {
        return apply {
            for (variable in mapVariables) {
                paywall.variables.addVar(variable.key, variable.value)
            }
        }
    }

    fun texts(key: String, value: String, readOnly: Boolean? = null, locale: String? = null): Access {
        paywall.content.addText(key, value, readOnly, locale)

        return this
    }

    /**
     * The one locale and readOnly apply to every text in the map.
     */
    fun texts(mapTexts: Map<String, String>, readOnly: Boolean? = null, locale: String? = null): Access {
        return apply {
            for (text in mapTexts) {
                paywall.content.addText(text.key, text.value, readOnly, locale)
            }
        }
    }

    fun destroy() {
        paywall.destroy()
    }

    /**
     * Intentionally empty; calling it changes no state.
     */
    internal fun reset() {}
}
