/*
 * Compares two release bundles by each bundle's main author, taking a missing author as a null
 * name.
 */
package app.release;

import app.catalog.Actor;
import app.catalog.ReleaseBundle;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders release bundles by the main author's sort name.
public final class ReleaseTitleComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Actor author = ((ReleaseBundle) first).getMainAuthor();
      String secondName = null;
      String firstName;
      if (author != null) {
         firstName = author.getSortName();
      } else {
         firstName = null;
      }

      author = ((ReleaseBundle) second).getMainAuthor();
      if (author != null) {
         secondName = author.getSortName();
      }

      // compareValues puts a null name before any non-null one and treats two nulls as equal, so
      // bundles without an author come first.
      return ComparisonsKt.compareValues(firstName, secondName);
   }
}
