/*
 * Function object that copies a query into the fragment's search view, doing nothing when the
 * binding is null.
 */
package app.search

class QueryFieldUpdater(private val fragment: SearchFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        fragment.binding?.apply {
            searchView?.query = query
        }
    }
}
