/*
 * Pairs a series list item with its list of releases and gives value equality over both, comparing
 * the series first.
 */
package app.catalog;

import java.util.ArrayList;

public final class SeriesBundle {
    /**
     * Represents a 'series'.
     */
    public final ListItem series;

    /**
     * Stored by reference, so changing this list changes the bundle's equality and hash.
     */
    public final ArrayList releases;

    public SeriesBundle(ListItem series, ArrayList releases) {
        this.series = series;
        this.releases = releases;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SeriesBundle)) {
            return false;
        } else {
            SeriesBundle otherBundle = (SeriesBundle)other;
            // Checking the series first means a mismatch returns without comparing the releases
            // list, which may be long.
            if (!this.series.equals(otherBundle.series)) {
                return false;
            } else {
                return this.releases.equals(otherBundle.releases);
            }
        }
    }

    public int hashCode() {
        // Example: series hash 2 and releases hash 5 give 2 * 31 + 5 = 67; both fields must be
        // non-null here and in equals.
        int hash = series.hashCode();
        return hash * 31 + releases.hashCode();
    }

    @Override
    public String toString() {
        return "SeriesBundle(series=" + this.series + ", releases=" + this.releases + ')';
    }
}
