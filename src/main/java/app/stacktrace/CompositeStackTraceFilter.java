package app.stacktrace;

import dispatch.StackTraceTruncator;

public final class CompositeStackTraceFilter implements StackTraceFilter {
   public final StackTraceFilter[] filters;
   public final StackTraceTruncator fallbackFilter;

   public CompositeStackTraceFilter(StackTraceFilter... filters) {
      this.filters = filters;
      this.fallbackFilter = new StackTraceTruncator();
   }

   @Override
   public final StackTraceElement[] filter(StackTraceElement[] stackTrace) {
      // Traces of 1024 elements or fewer come back as the same array, unfiltered.
      if (stackTrace.length <= 1024) {
         return stackTrace;
      } else {
         StackTraceElement[] result = stackTrace;
         StackTraceFilter[] filters = this.filters;

         // Only the first filter is applied.
         for(int index = 0; index < 1; ++index) {
            // Needs at least one filter; with none, index 0 throws ArrayIndexOutOfBoundsException.
            StackTraceFilter filter = filters[index];
            if (result.length <= 1024) {
               break;
            }

            result = filter.filter(stackTrace);
         }

         // Anything still longer than 1024 after the filter goes to the truncator.
         if (result.length > 1024) {
            result = this.fallbackFilter.filter(result);
         }

         return result;
      }
   }
}
