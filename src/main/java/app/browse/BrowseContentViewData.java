/*
 * Holds a list of sections and delegates equals, hashCode and toString to that list, so two
 * instances are equal exactly when their lists are equal element by element.
 */
package app.browse;

import java.util.ArrayList;

public final class BrowseContentViewData {
    /**
     * The constructor stores this reference as given, so later changes to the list also change
     * equals, hashCode and toString.
     */
    public final ArrayList sections;

    public BrowseContentViewData(ArrayList sections) {
        this.sections = sections;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrowseContentViewData)) {
            return false;
        } else {
            BrowseContentViewData otherData = (BrowseContentViewData)other;
            // sections must be non-null on this side, or the call throws NullPointerException.
            return this.sections.equals(otherData.sections);
        }
    }

    public int hashCode() {
        return this.sections.hashCode();
    }

    public String toString() {
        return "BrowseContentViewData(sections=" + this.sections + ')';
    }
}
