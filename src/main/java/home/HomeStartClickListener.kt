/*
 * A click listener that starts the home start coroutine on the Default dispatcher in the view
 * model scope, so the click does not wait for it.
 */
package home

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeStartClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = this.fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            HomeStartCoroutine(viewModel).invoke()
        }
    }
}
