/*
 * An adapter that holds no data: its length comes from the itemCount field, which is set from
 * outside. Binding only stores each row's adapter position in the tag of its inflated ImageView.
 */
package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

internal class ImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Exposed as a plain public field; the adapter raises no change notification when it is
     * written.
     */
    @JvmField
    var itemCount = 0

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageHolder).itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_value_picker, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast fails unless the root of the inflated layout is an ImageView.
        return ImageHolder(view as ImageView)
    }

    private class ImageHolder(item: View) : RecyclerView.ViewHolder(item)
}
