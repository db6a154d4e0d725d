/*
 * Describes the badges a library item can show, each pairing a drawable with a string resource id.
 * Each of the six nested classes is a stateless singleton reached through INSTANCE, with its ids
 * read once from R in its static block. equals accepts any instance of the same class and hashCode
 * is a fixed constant, so badges work as keys in sets and maps even if extra instances are made.
 */
package app.mybooks;

import no.rensavo.R;

public interface LibraryItemBadge {
    /**
     * Returns a drawable id from R that is fixed per badge class.
     */
    int getIconRes();

    /**
     * Returns a string id from R that is fixed per badge class. toString gives a plain label
     * instead.
     */
    int getTitleRes();

    /**
     * Badge for borrowed items. Its identity is its class alone, as it has no instance fields.
     */
    public final class BorrowedBadge implements LibraryItemBadge {
        public static final BorrowedBadge INSTANCE = new BorrowedBadge();
        public static final int ICON_RES;
        public static final int TITLE_RES;

        @Override
        public final boolean equals(Object obj) {
            // Identity is checked first. Otherwise any BorrowedBadge is equal because there are no
            // fields to compare, and the trailing && true has no effect.
            if (this != obj) {
                return (obj instanceof BorrowedBadge) && true;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Any constant keeps hashCode consistent with this class-only equals, since every
            // BorrowedBadge must hash alike.
            return -302734252;
        }

        @Override
        public final String toString() {
            return "Borrowed";
        }

        @Override
        public final int getIconRes() {
            return ICON_RES;
        }

        @Override
        public final int getTitleRes() {
            return TITLE_RES;
        }

        static {
            // INSTANCE is built before this block runs, which does no harm because the getters
            // read these fields only when called.
            ICON_RES = R.drawable.ic_library_borrowed;
            TITLE_RES = R.string.library_borrowed;
        }
    }

    /**
     * Badge for downloaded items, stateless like the others.
     */
    public final class DownloadedBadge implements LibraryItemBadge {
        public static final DownloadedBadge INSTANCE = new DownloadedBadge();
        public static final int ICON_RES;
        public static final int TITLE_RES;

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof DownloadedBadge) && true;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1512811047;
        }

        @Override
        public final String toString() {
            // Returns a fixed label, separate from the string resource behind getTitleRes.
            return "Downloaded";
        }

        @Override
        public final int getIconRes() {
            return ICON_RES;
        }

        @Override
        public final int getTitleRes() {
            return TITLE_RES;
        }

        static {
            // The ids are fixed once at class initialisation, so repeated getter calls always
            // agree.
            ICON_RES = R.drawable.ic_library_downloaded;
            TITLE_RES = R.string.library_downloaded;
        }
    }

    /**
     * Badge for favorites. Any two FavoritesBadge objects compare equal and hash alike.
     */
    public final class FavoritesBadge implements LibraryItemBadge {
        public static final FavoritesBadge INSTANCE = new FavoritesBadge();
        public static final int ICON_RES;
        public static final int TITLE_RES;

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof FavoritesBadge) && true;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash only has to match across FavoritesBadge instances. It need not differ from
            // other badges' values.
            return 1107276631;
        }

        @Override
        public final String toString() {
            return "Favorites";
        }

        @Override
        public final int getIconRes() {
            return ICON_RES;
        }

        @Override
        public final int getTitleRes() {
            return TITLE_RES;
        }

        static {
            ICON_RES = R.drawable.ic_library_favorites;
            TITLE_RES = R.string.library_favorites;
        }
    }

    /**
     * Badge for finished items.
     */
    public final class FinishedBadge implements LibraryItemBadge {
        public static final FinishedBadge INSTANCE = new FinishedBadge();
        public static final int ICON_RES;
        public static final int TITLE_RES;

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                // instanceof is false for null, so equals(null) returns false.
                return (obj instanceof FinishedBadge) && true;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1220761458;
        }

        @Override
        public final String toString() {
            return "Finished";
        }

        @Override
        public final int getIconRes() {
            return ICON_RES;
        }

        @Override
        public final int getTitleRes() {
            return TITLE_RES;
        }

        static {
            ICON_RES = R.drawable.ic_library_finished;
            TITLE_RES = R.string.library_finished;
        }
    }

    /**
     * Badge for purchased items, compared by class alone.
     */
    public final class PurchasedBadge implements LibraryItemBadge {
        public static final PurchasedBadge INSTANCE = new PurchasedBadge();
        public static final int ICON_RES;
        public static final int TITLE_RES;

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof PurchasedBadge) && true;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1100997763;
        }

        @Override
        public final String toString() {
            return "Purchased";
        }

        @Override
        public final int getIconRes() {
            return ICON_RES;
        }

        @Override
        public final int getTitleRes() {
            return TITLE_RES;
        }

        static {
            ICON_RES = R.drawable.ic_library_purchased;
            TITLE_RES = R.string.library_purchased;
        }
    }

    /**
     * Badge for reviewed items, compared by class alone.
     */
    public final class ReviewedBadge implements LibraryItemBadge {
        public static final ReviewedBadge INSTANCE = new ReviewedBadge();
        public static final int ICON_RES;
        public static final int TITLE_RES;

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ReviewedBadge) && true;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1633232119;
        }

        @Override
        public final String toString() {
            return "Reviewed";
        }

        @Override
        public final int getIconRes() {
            return ICON_RES;
        }

        @Override
        public final int getTitleRes() {
            return TITLE_RES;
        }

        static {
            ICON_RES = R.drawable.ic_library_reviewed;
            TITLE_RES = R.string.library_reviewed;
        }
    }
}
