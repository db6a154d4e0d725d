/*
 * Groups a NorleRel with its list of banners as one value.
 */
package app.catalog

data class NorleRelBundle(val norleRel: NorleRel, val banners: List<Banner>)
