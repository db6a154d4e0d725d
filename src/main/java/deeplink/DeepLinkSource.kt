/*
 * Exposes one DeepLinkStore through its source property.
 */
package deeplink

class DeepLinkSource(val source: DeepLinkStore)
