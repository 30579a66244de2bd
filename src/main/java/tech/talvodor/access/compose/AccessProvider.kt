/*
 * Creates an Access for appId once, when the provider enters composition, and shares it with the
 * content through LocalAccess. The shared data also carries the base maps, a release map and
 * helpers to configure and destroy it. Descendants see a null access on the first frame, until the
 * effect has run.
 */
package tech.talvodor.access.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import tech.talvodor.access.Access

@Composable
fun AccessProvider(
    appId: String,
    config: Map<String, Any> = emptyMap(),
    texts: Map<String, String> = emptyMap(),
    styles: Map<String, Any> = emptyMap(),
    variables: Map<String, Any> = emptyMap(),
    content: @Composable () -> Unit,
) {
    // Starts as null. The LaunchedEffect sets it, which recomposes this provider and provides the
    // new instance.
    val access = remember { mutableStateOf<Access?>(null) }
    val released = remember { mutableStateMapOf<String, Boolean>() }

    LaunchedEffect(Unit) {
        access.value = Access(appId)
    }

    // plus lets extra keys replace base keys, so base {a=1} with extra {a=2} gives {a=2}. Calls
    // before the access exists do nothing.
    val configureFactory = { extraConfig: Map<String, Any>, extraTexts: Map<String, String>, extraStyles: Map<String, Any>, extraVariables: Map<String, Any> ->
        access.value?.let {
            it.config(config.plus(extraConfig))
            it.texts(texts.plus(extraTexts))
            it.styles(styles.plus(extraStyles))
            it.variables(variables.plus(extraVariables))
        }
    }

    fun destroyFactory(access: Access? = null) {
        access?.destroy()
    }

    CompositionLocalProvider(LocalAccess provides AccessDataLocal(
        access.value,
        config,
        texts,
        styles,
        variables,
        released,
        configureFactory,
        ::destroyFactory,
    ), content = content)
}
