/*
 * Holds one value of any type in a final field.
 */
package app.search.usecase;

public final class SearchResultHolder {

  public final Object value;

  public SearchResultHolder(Object value) {
    this.value = value;
  }
}
