package reporting.factory

import app.flow.ReportEmitterDelegate
import app.reader.ReportEmitter
import dagger.internal.Provider

/** Provides the player broker's controller: its emitter, started through the controller. */
internal class PlayerControllerProvider(private val emitter: Provider<ReportEmitter>, id: Int) : Provider<Any> {
    override fun get(): Any = ReportEmitterDelegate(emitter.get())
}
