package app.release;

import app.catalog.ReleaseBundle;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders release bundles in descending order of release date.
public final class ReleaseDateComparator2<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      java.time.LocalDate secondDate = ((ReleaseBundle) second).getRelease().getReleaseDate();
      java.time.LocalDate firstDate = ((ReleaseBundle) first).getRelease().getReleaseDate();
      // The arguments are swapped to get newest first. Null dates
      // land last.
      return ComparisonsKt.compareValues(secondDate, firstDate);
   }
}
