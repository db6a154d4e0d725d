/*
 * Maps each PublicationType's value string to its constant; if two constants share a value, the
 * later one wins.
 */
package app.publication

internal object TypeLookupInitializer : () -> Map<String, PublicationType> {


  override fun invoke(): Map<String, PublicationType> {
    val typeLookup = hashMapOf<String, PublicationType>()
    for (e in PublicationType.values()) {
      typeLookup[e.value] = e
    }

    return typeLookup
  }
}
