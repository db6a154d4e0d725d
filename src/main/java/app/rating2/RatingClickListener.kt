package app.rating2

import android.view.View

/** The reviews list's back (toolbar navigation) button. */
class RatingClickListener(private val owner: RatingListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // v is never read, so it may be null.
        owner.viewModel.router.exit()
    }
}
