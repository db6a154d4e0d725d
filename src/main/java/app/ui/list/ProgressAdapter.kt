/*
 * Adapter with exactly one row, an inflated progress bar, and nothing to bind.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {

    /**
     * The layout id serves as the single view type, so onCreateViewHolder need not check viewType.
     */
    override fun getItemViewType(position: Int): Int = R.layout.progress_view

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        // The cast requires the root of progress_view to be a ContentLoadingProgressBar; otherwise
        // it throws.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.progress_view, parent, false) as ContentLoadingProgressBar
        return ProgressViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
    }

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
