/*
 * Fixed warning text, logged when the container already has content.
 */
package app.navigation.container

internal object UninitializedContainerMessage : Function0<String> {

    override fun invoke() = "Attempt to init navigation chain on uninitialized container"
}
