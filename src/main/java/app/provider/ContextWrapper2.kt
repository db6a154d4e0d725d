package app.provider

/** Provides the value it wraps (the context holder the report database is opened with). */
class ContextWrapper2(val value: Any) : dagger.internal.Provider<Any> {
    override fun get(): Any = value
}
