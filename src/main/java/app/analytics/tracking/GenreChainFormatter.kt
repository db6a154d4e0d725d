/*
 * Joins genre-chain items with "/", so [Rock, Indie] gives "Rock/Indie".
 */
package app.analytics.tracking

internal data object GenreChainFormatter : (List<*>) -> String {
    override fun invoke(genreChain: List<*>) = genreChain.joinToString("/")
}
