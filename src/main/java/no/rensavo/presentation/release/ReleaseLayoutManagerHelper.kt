package no.rensavo.presentation.release

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Layout managers of the release lists nested in a page's sections. */
object ReleaseLayoutManagerHelper {

    /** A horizontal row of square covers. */
    fun createSquareReleaseLayoutManager(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}
