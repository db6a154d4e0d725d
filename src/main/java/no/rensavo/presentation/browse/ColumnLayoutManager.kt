/*
 * Lays out a horizontal row of items whose width depends on the column index given at
 * construction. RecyclerView calls checkLayoutParams on each child's params, and this override
 * uses that call to overwrite the width before accepting them, so the width comes from this
 * manager and not from the item layouts.
 */
package no.rensavo.presentation.browse

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.getBoolean
import app.resources.getDimensionPixelSize
import app.resources.getScreenWidth
import no.rensavo.R

class ColumnLayoutManager(private val context: Context, private val columnIndex: Int) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    // Gives every item a fixed width: a dimension on tablets, a share of the screen width elsewhere
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp == null) return false
        // The flag is read again on every check rather than stored in a field.
        val isTabletScreen = context.getBoolean(R.bool.isTabletLocked)
        lp.width = if (isTabletScreen) {
            val dimenRes = when (columnIndex) {
                0 -> R.dimen.catalog_item_width_large
                1 -> R.dimen.catalog_item_width_big
                else -> R.dimen.catalog_item_width_small
            }
            context.getDimensionPixelSize(dimenRes)
        } else {
            // For example, on a 1000 px wide screen column 0 gives 810 px, column 1 gives 690 px,
            // and any other index gives 430 px.
            val factor = when (columnIndex) {
                0 -> 0.81
                1 -> 0.69
                else -> 0.43
            }
            (context.getScreenWidth() * factor).toInt()
        }
        // Any non-null params are accepted, so RecyclerView keeps them as they are.
        return true
    }
}
