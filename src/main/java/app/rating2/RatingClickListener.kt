package app.rating2

import android.view.View

class RatingClickListener(private val owner: RatingListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every click retries the loader, and v is never read, so it may be null.
        owner.viewModel.loader.retry()
    }
}
