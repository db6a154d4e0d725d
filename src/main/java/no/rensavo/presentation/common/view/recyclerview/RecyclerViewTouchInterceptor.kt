package no.rensavo.presentation.common.view.recyclerview

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Swallows every touch on the list it is added to (a list that may not be changed). */
class RecyclerViewTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
}
