/*
 * Reads the login-button flag from config at each call, not at construction.
 */
package app.paywall

import tech.talvodor.core.config.AccessConfig

internal class LoginButtonEnabledRef(
    private val config: AccessConfig
) : () -> Boolean {
    override fun invoke(): Boolean {
        return config.loginButtonEnabled
    }
}
