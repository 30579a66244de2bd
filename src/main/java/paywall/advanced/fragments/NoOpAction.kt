package paywall.advanced.fragments

/**
 * Shared do-nothing callback for places that need a () -> Unit.
 */
object NoOpAction : () -> Unit {
  override fun invoke() {}
}
