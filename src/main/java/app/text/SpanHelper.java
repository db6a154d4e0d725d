/*
 * Deprecated helper that sets a span over a range after removing spans of the same class that
 * cover exactly that range.
 */
package app.text;

import android.text.SpannableStringBuilder;

@Deprecated
public final class SpanHelper {
   public static void setExclusiveSpan(SpannableStringBuilder builder, Object span, int start, int end) {
      Object[] spans = builder.getSpans(start, end, span.getClass());
      int count = spans.length;

      for(int index = 0; index < count; ++index) {
         Object foundSpan = spans[index];
         int spanStart = builder.getSpanStart(foundSpan);
         int spanEnd = builder.getSpanEnd(foundSpan);
         int spanFlags = builder.getSpanFlags(foundSpan);
         // A span is removed only if its start, end and flags all match, so overlapping spans or
         // spans with other flags stay.
         if (spanStart == start && spanEnd == end && spanFlags == 33) {
            builder.removeSpan(foundSpan);
         }
      }

      builder.setSpan(span, start, end, 33);
   }
}
