/*
 * Error text logged whenever fetching the base change id ends in an error.
 */
package app.sync

object UnableToFetchBaseChangeIdMessage : () -> Any {
    override fun invoke(): Any = "Unable to fetch base change id"
}
