/*
 * Holds a single value; the Navigator constructor ignores its argument and stores new
 * RouteState(0).
 */
package app.holder;

import routing.Navigator;
import routing.RouteState;

public final class ValueHolder {
   public final Object value;

   public ValueHolder(Object value) {
      this.value = value;
   }

   public ValueHolder(Navigator navigator) {
      this.value = new RouteState(0);
   }
}
