package provision

/** Dagger's check that a provides-method gave a value. */
object ProvisionChecks {
    fun <T : Any> requireProvided(value: T?): T =
        checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }
}
