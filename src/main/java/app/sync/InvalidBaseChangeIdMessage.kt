/*
 * Warning text logged when the remote base change id is null.
 */
package app.sync

object InvalidBaseChangeIdMessage : () -> Any {
    override fun invoke(): Any = "Unable to fetch base change id. Base change id header is invalid"
}
