package velvotor

import android.content.Context
import com.google.android.gms.appset.AppSet

class VelvoTorProvider(context: Context) {
    /**
     * Null until the completion listener assigns it, so early reads see null.
     */
    var velvoTor: String? = null

    init {
        val client = AppSet.getClient(context)
        val appSetInfoTask = client.appSetIdInfo
        appSetInfoTask.addOnCompleteListener {
            val velvoTorInfo = it.result
            velvoTor = velvoTorInfo?.id
        }
    }
}
