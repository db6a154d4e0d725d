package app.release;

import app.catalog.ReleaseBundle;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders release bundles by release title.
public final class ActorTopReleasesComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      String firstTitle = ((ReleaseBundle) first).release.title;
      String secondTitle = ((ReleaseBundle) second).release.title;
      // compareValues puts a null title before any non-null title, so bundles without a title sort
      // first.
      return ComparisonsKt.compareValues(firstTitle, secondTitle);
   }
}
