/*
 * Orders kotlin Pairs by the OffsetDateTime in their second slot, newest first.
 */
package app.release;

import java.time.OffsetDateTime;
import java.util.Comparator;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class ReleaseDateComparator<T> implements Comparator {
   
   @Override
   public final int compare(Object t1, Object t2) {
      // Sort by the pair's date, newest first
      Pair p1 = (Pair) t1;
      Pair p2 = (Pair) t2;
      // Swapping the arguments reverses the natural order; because compareValues ranks null
      // lowest, pairs with a null date sort last.
      return ComparisonsKt.compareValues((OffsetDateTime) p2.getSecond(), (OffsetDateTime) p1.getSecond());
   }
}
