/*
 * Wraps a LinkedHashMap of actor releases and defines equality, hash and text by that map alone.
 */
package app.catalog;

import java.util.LinkedHashMap;

public final class ReleaseDetailsActorBundle {
    /**
     * Insertion order shows in toString but not in equals or hashCode, because map equality
     * compares only the key-value pairs.
     */
    public final LinkedHashMap actorReleases;

    public ReleaseDetailsActorBundle(LinkedHashMap map) {
        this.actorReleases = map;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReleaseDetailsActorBundle)) {
            return false;
        } else {
            ReleaseDetailsActorBundle otherBundle = (ReleaseDetailsActorBundle)other;
            // Two bundles holding the same entries in a different insertion order are therefore
            // equal.
            return this.actorReleases.equals(otherBundle.actorReleases);
        }
    }

    public int hashCode() {
        return this.actorReleases.hashCode();
    }

    public String toString() {
        return "ReleaseDetailsActorBundle(actorReleases=" + this.actorReleases + ')';
    }
}
