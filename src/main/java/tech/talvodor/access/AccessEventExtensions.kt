/*
 * Adds chainable registration helpers to Access, one per paywall event kind. Each helper wraps the
 * caller's typed lambda in a matching callback adapter and hands it to paywall.on, along with the
 * event constant and the once flag. The once flag defaults to false in every helper. Every helper
 * returns the same Access, so several registrations can be chained in one expression. Removal goes
 * through off, which calls paywall.dispatcher and is keyed only by the event.
 */
package tech.talvodor.access

import app.events.AlternativeClickCallback
import app.events.AnswerCallback
import app.events.ClickCallback
import app.events.CustomButtonClickCallback
import app.events.ErrorCallback
import app.events.FormEventContinuation
import app.events.LockCallback
import app.events.RegisterEventContinuation
import app.events.UserCallback
import app.events.WidgetCallback
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.events.PaywallEvents

/**
 * Takes only the event constant, with no callback argument to single out one handler among several
 * registered for the same event.
 */
public fun Access.off(event: PaywallEvents): Access {
    paywall.dispatcher.off(event)
    return this
}

public fun Access.onIdentityAvailable(
    once: Boolean = false,
    callback: (user: UserEvent) -> Unit,
): Access {
    // The bus hands over the payload map; the converter builds the typed event from it.
    paywall.on(PaywallEvents.IDENTITY_AVAILABLE, once, UserCallback(callback))
    return this
}

public fun Access.onLock(once: Boolean = false, callback: (lock: LockEvent) -> Unit): Access {
    paywall.on(PaywallEvents.LOCK, once, LockCallback(callback))
    return this
}

/**
 * READY, PAYWALL_SEEN and RELEASE all use WidgetCallback, so their handlers receive the same
 * WidgetEvent shape and can be shared between them.
 */
public fun Access.onReady(once: Boolean = false, callback: (widget: WidgetEvent) -> Unit): Access {
    paywall.on(PaywallEvents.READY, once, WidgetCallback(callback))
    return this
}

public fun Access.onPaywallSeen(
    once: Boolean = false,
    callback: (widget: WidgetEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.PAYWALL_SEEN, once, WidgetCallback(callback))
    return this
}

public fun Access.onRelease(
    once: Boolean = false,
    callback: (widget: WidgetEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.RELEASE, once, WidgetCallback(callback))
    return this
}

/**
 * This handler is a suspend function returning a list of FieldError, unlike the plain ones. So it
 * goes through the named suspendCallback parameter, wrapped in RegisterEventContinuation, instead
 * of the positional callback slot.
 */
public fun Access.onRegister(
    once: Boolean = false,
    callback: suspend (event: RegisterEvent) -> List<FieldError>,
): Access {
    paywall.on(PaywallEvents.REGISTER, once, suspendCallback = RegisterEventContinuation(callback))
    return this
}

/**
 * Subscribe, login, discovery-link and data-policy clicks all use ClickCallback, so all four
 * deliver a ClickEvent.
 */
public fun Access.onSubscribeClick(
    once: Boolean = false,
    callback: (event: ClickEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.SUBSCRIBE_CLICK, once, ClickCallback(callback))
    return this
}

public fun Access.onLoginClick(
    once: Boolean = false,
    callback: (event: ClickEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.LOGIN_CLICK, once, ClickCallback(callback))
    return this
}

public fun Access.onDiscoveryLinkClick(
    once: Boolean = false,
    callback: (event: ClickEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.DISCOVERY_LINK_CLICK, once, ClickCallback(callback))
    return this
}

public fun Access.onAlternativeClick(
    once: Boolean = false,
    callback: (event: AlternativeClickEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.ALTERNATIVE_CLICK, once, AlternativeClickCallback(callback))
    return this
}

public fun Access.onError(once: Boolean = false, callback: (error: ErrorEvent) -> Unit): Access {
    paywall.on(PaywallEvents.ERROR, once, ErrorCallback(callback))
    return this
}

public fun Access.onDataPolicyClick(
    once: Boolean = false,
    callback: (event: ClickEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.DATA_POLICY_CLICK, once, ClickCallback(callback))
    return this
}

/**
 * Follows the same suspend path as onRegister, but wrapped in FormEventContinuation.
 */
public fun Access.onFormSubmit(
    once: Boolean = false,
    callback: suspend (event: FormEvent) -> List<FieldError>,
): Access {
    paywall.on(PaywallEvents.FORM_SUBMIT, once, suspendCallback = FormEventContinuation(callback))
    return this
}

public fun Access.onAnswer(
    once: Boolean = false,
    callback: (event: AnswerEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.ANSWER, once, AnswerCallback(callback))
    return this
}

public fun Access.onCustomButtonClick(
    once: Boolean = false,
    callback: (event: CustomButtonClickEvent) -> Unit,
): Access {
    paywall.on(PaywallEvents.CUSTOM_BUTTON_CLICK, once, CustomButtonClickCallback(callback))
    return this
}

/**
 * No event data reaches the caller, because the no-argument callback is wrapped in a lambda that
 * fits the bus's callback slot.
 */
public fun Access.onDismissBottomSheet(once: Boolean = false, callback: () -> Unit): Access {
    paywall.on(PaywallEvents.DISMISS_BOTTOM_SHEET, once, { callback() })
    return this
}

/**
 * Uses the same lambda wrapping as onDismissBottomSheet, with the once flag passed through
 * unchanged.
 */
public fun Access.onDestroy(once: Boolean = false, callback: () -> Unit): Access {
    paywall.on(PaywallEvents.DESTROY, once, { callback() })
    return this
}
