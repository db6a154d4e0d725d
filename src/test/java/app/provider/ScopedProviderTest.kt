package app.provider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The hand-written components' scoping: a ScopedProvider is a dagger.Lazy that asks its delegate once. */
class ScopedProviderTest {

    @Test
    fun lazyAsksTheDelegateOnceAndIsNotWrappedTwice() {
        var calls = 0
        val lazy: dagger.Lazy<String> = ScopedProvider.asLazy(ProviderSource { "value ${++calls}" })

        assertEquals("value 1", lazy.get())
        assertEquals("value 1", lazy.get())
        assertEquals(1, calls)
        assertSame(lazy, ScopedProvider.asLazy(lazy as ProviderSource<String>))
    }
}
