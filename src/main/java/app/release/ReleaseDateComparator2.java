package app.release;

import app.catalog.ReleaseBundle;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders release bundles in descending order of release date.
public final class ReleaseDateComparator2<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      String secondDate = ((ReleaseBundle) second).release.releaseDate;
      String firstDate = ((ReleaseBundle) first).release.releaseDate;
      // The arguments are swapped to get newest first. Dates are compared as text, and null dates
      // land last.
      return ComparisonsKt.compareValues(secondDate, firstDate);
   }
}
