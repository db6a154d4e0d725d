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

         // Filters are applied in order until the trace is short enough.
         for(int index = 0; index < filters.length; ++index) {
            // With no filters, the loop does nothing and the truncator handles the trace.
            StackTraceFilter filter = filters[index];
            if (result.length <= 1024) {
               break;
            }

            result = filter.filter(result);
         }

         // Anything still longer than 1024 after the filters goes to the truncator.
         if (result.length > 1024) {
            result = this.fallbackFilter.filter(result);
         }

         return result;
      }
   }
}
