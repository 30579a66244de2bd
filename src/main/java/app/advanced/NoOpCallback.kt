package app.advanced

/**
 * A stateless callback that does nothing when invoked, usable as a default.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
    }

}
