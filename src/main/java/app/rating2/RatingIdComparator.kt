package app.rating2

import app.catalog.Rating

object RatingIdComparator : (Rating, Rating) -> Boolean {
    /**
     * Two ratings count as the same item when their ids match, whatever their other fields hold.
     */
    override fun invoke(o: Rating, n: Rating): Boolean = o.id == n.id
}
