/*
 * Creates reader controllers. Each call builds a fresh reading view and wraps it in a controller
 * with the shared HTTP client, identity factory and helper. It then attaches the view to the
 * parent.
 */
package reader.telnetro

import okhttp3.OkHttpClient
import identity.IdentityFactory
import client.ClientInfo
import app.holder.ReaderWrapper
import android.view.ViewGroup
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import reader2.ListenersDispatcher
import reader2.ReaderViewHolderFactory

class TelnetroReaderViewFactory(
    private val okHttpClient: OkHttpClient,
    private val identityFactory: IdentityFactory,
    clientInfo: ClientInfo,
    private val helperFactory: ReaderWrapper,
) : ReaderViewHolderFactory {

    override fun createViewHolder(
        eventDispatcher: ListenersDispatcher,
        parent: ViewGroup,
    ): TelnetroReaderController {
        val context = parent.context
        val newView = TelnetroReadingSystemView(context)
        return TelnetroReaderController(
            newView,
            identityFactory,
            eventDispatcher,
            okHttpClient,
            helperFactory,
        ).also {
            // The view joins the parent only after the controller has been constructed around it.
            parent.addView(newView)
        }
    }
}
