/*
 * Holds the release callback, which defaults to the shared no-op function object.
 */
package paywall.containers

data class ContainersData(val onRelease: () -> Unit = EmptyUnitLambda.instance)
