/*
 * Names a NorleRel by id and name, with an optional image map that defaults to null.
 */
package app.catalog


data class NorleRel(val id: String, val name: String, val image: Map<Int, String>? = null)
