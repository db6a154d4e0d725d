/*
 * Shows the My Books badges as a list built from a fixed order minus a hidden set. Counts and
 * visibility arrive through the submit methods and are kept between calls. A count change redraws
 * only that badge's row, while a visibility change rebuilds the list and redraws every row. A
 * count submitted while its badge is hidden is kept and appears once the badge is shown.
 */
package app.mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.databinding.ItemLibraryBadgeBinding

/**
 * The section badges of the My Books dashboard, each with its count. Borrowed, Favourites and
 * Purchased show only once the user's features enable them; a tap hands the badge to [onItemClick].
 */
class MyBooksSectionItemAdapter(
    private val layoutInflater: LayoutInflater,
    val onItemClick: (LibraryItemBadge) -> Unit,
) : RecyclerView.Adapter<MyBooksSectionItemAdapter.BadgeViewHolder>() {

    /**
     * Display order of all six badges; visible rows are this order filtered, so a badge that is
     * shown again returns to its fixed place.
     */
    private val order = listOf(
        LibraryItemBadge.BorrowedBadge.INSTANCE,
        LibraryItemBadge.FavoritesBadge.INSTANCE,
        LibraryItemBadge.DownloadedBadge.INSTANCE,
        LibraryItemBadge.FinishedBadge.INSTANCE,
        LibraryItemBadge.ReviewedBadge.INSTANCE,
        LibraryItemBadge.PurchasedBadge.INSTANCE,
    )
    /**
     * Latest count per badge; a badge with no count yet shows empty count text.
     */
    private val counts = HashMap<LibraryItemBadge, Int>()
    /**
     * Starts with the three feature-gated badges hidden, so the list first has three rows.
     */
    private val hidden = hashSetOf<LibraryItemBadge>(
        LibraryItemBadge.BorrowedBadge.INSTANCE,
        LibraryItemBadge.FavoritesBadge.INSTANCE,
        LibraryItemBadge.PurchasedBadge.INSTANCE,
    )
    /**
     * Recomputed only in submitVisible; onBindViewHolder and getItemCount read it.
     */
    private var items = order.filter { it !in hidden }

    fun submitBorrowedCount(count: Int) = submitCount(LibraryItemBadge.BorrowedBadge.INSTANCE, count)
    fun submitFavoritesCount(count: Int) = submitCount(LibraryItemBadge.FavoritesBadge.INSTANCE, count)
    fun submitDownloadedCount(count: Int) = submitCount(LibraryItemBadge.DownloadedBadge.INSTANCE, count)
    fun submitFinishedCount(count: Int) = submitCount(LibraryItemBadge.FinishedBadge.INSTANCE, count)
    fun submitReviewedCount(count: Int) = submitCount(LibraryItemBadge.ReviewedBadge.INSTANCE, count)
    fun submitPurchasedCount(count: Int) = submitCount(LibraryItemBadge.PurchasedBadge.INSTANCE, count)
    fun submitBorrowedAccessibility(enabled: Boolean) = submitVisible(LibraryItemBadge.BorrowedBadge.INSTANCE, enabled)
    fun submitFavoritesAccessibility(enabled: Boolean) = submitVisible(LibraryItemBadge.FavoritesBadge.INSTANCE, enabled)
    fun submitPurchasedAccessibility(enabled: Boolean) = submitVisible(LibraryItemBadge.PurchasedBadge.INSTANCE, enabled)

    /**
     * Stores the count even for a hidden badge, where indexOf gives -1 and nothing is redrawn.
     */
    private fun submitCount(badge: LibraryItemBadge, count: Int) {
        counts[badge] = count
        val position = items.indexOf(badge)
        if (position >= 0) notifyItemChanged(position)
    }

    @Suppress("NotifyDataSetChanged")
    private fun submitVisible(badge: LibraryItemBadge, visible: Boolean) {
        // remove and add return true only when the set changed, so repeating the same visibility
        // does nothing; enabling Borrowed twice rebuilds the list once.
        if (if (visible) hidden.remove(badge) else hidden.add(badge)) {
            items = order.filter { it !in hidden }
            // The whole list is redrawn because showing or hiding a badge shifts the positions of
            // the badges after it.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BadgeViewHolder(ItemLibraryBadgeBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        val badge = items[position]
        with(holder.binding) {
            icon.setImageResource(badge.iconRes)
            title.setText(badge.titleRes)
            // Null count shows as empty text, not "0".
            count.text = counts[badge]?.toString().orEmpty()
            // Each bind sets a new handler that carries this row's badge.
            root.setOnDebouncedClickListener(ItemClickHandler(this@MyBooksSectionItemAdapter, badge))
        }
    }

    class BadgeViewHolder(val binding: ItemLibraryBadgeBinding) : RecyclerView.ViewHolder(binding.root)
}
