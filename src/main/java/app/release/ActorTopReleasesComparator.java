/*
 * Sorts release bundles by their release titles, so a list of bundles can be put in title order.
 */
package app.release;

import app.catalog.ReleaseBundle;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders release bundles by release title.
public final class ActorTopReleasesComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      String firstTitle = ((ReleaseBundle) first).getRelease().getTitle();
      String secondTitle = ((ReleaseBundle) second).getRelease().getTitle();
      // compareValues puts a null title before any non-null one; otherwise String order applies,
      // which is case-sensitive, so "Zeta" comes before "alpha".
      return ComparisonsKt.compareValues(firstTitle, secondTitle);
   }
}
