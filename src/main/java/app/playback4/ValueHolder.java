/*
 * Wraps one value of any type in a final field.
 */
package app.playback4;

public final class ValueHolder {
   public final Object value;
   
   public ValueHolder(Object value) {
      this.value = value;
   }
}
