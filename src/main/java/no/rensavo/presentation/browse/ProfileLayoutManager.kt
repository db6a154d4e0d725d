/*
 * A horizontal grid whose item width is forced in checkLayoutParams: a fixed dimension on tablets,
 * and 60% of the screen width elsewhere.
 */
package no.rensavo.presentation.browse

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.getBoolean
import app.resources.getDimensionPixelSize
import app.resources.getScreenWidth
import no.rensavo.R

class ProfileLayoutManager(private val context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp == null) return false
        val isTabletScreen = context.getBoolean(R.bool.isTabletLocked)
        lp.width = if (isTabletScreen) {
            context.getDimensionPixelSize(R.dimen.profile_item_width_big)
        } else {
            (context.getScreenWidth() * 0.6).toInt()
        }
        // The width is written before this type check. Only GridLayoutManager params pass;
        // RecyclerView generates replacements for any other kind.
        return lp is GridLayoutManager.LayoutParams
    }
}
