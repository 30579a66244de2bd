/*
 * Without an AccessProvider above, readers get a default AccessDataLocal.
 */
package tech.talvodor.access.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalAccess: ProvidableCompositionLocal<AccessDataLocal> = compositionLocalOf { AccessDataLocal() }
