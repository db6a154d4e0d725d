/*
 * Holds the shared LocatorsFactory, wrapped by LazyFactory.create.
 */
package app.viewtarget

import app.dispatch.LazyFactory

internal object LocatorsHolder {

    val locators = LazyFactory.create {
        LocatorsFactory.instance
    }

}
