/*
 * A shared function object that does nothing when invoked and returns Unit.
 */
package app.flow3

object NoOpAction : () -> Unit {
    override operator fun invoke() = Unit
}
