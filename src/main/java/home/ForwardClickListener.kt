/*
 * Forwards any click to the binding's forward button, running its click listener.
 */
package home

import android.view.View
import app.databinding.FragmentHomeBinding

class ForwardClickListener(private val binding: FragmentHomeBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        this.binding.forwardButton.callOnClick()
    }
}
