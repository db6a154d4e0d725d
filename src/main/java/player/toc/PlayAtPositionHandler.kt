/*
 * Runs ConfirmStreamOnMeteredCoroutine with the bundle's release id and position once the Wi-Fi
 * warning is accepted.
 */
package player.toc

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayAtPositionHandler(private val fragment: PlayerTocDialogFragment) : (Bundle?) -> Unit {
    override operator fun invoke(params: Bundle?) {
        fragment.viewModel.let {
            // A null bundle or a missing release_id throws inside the coroutine, while getInt
            // yields 0 when position is absent.
            it.viewModelScope.launch(
                Dispatchers.IO,
                block = {
                    ConfirmStreamOnMeteredCoroutine(
                        it,
                        requireNotNull(params?.getString("release_id")),
                        requireNotNull(params?.getInt("position"))
                    ).execute()
                }
            )
        }
    }
}
