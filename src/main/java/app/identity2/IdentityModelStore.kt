package app.identity2

import com.onesignal.common.modeling.SimpleModelStore
import com.onesignal.common.modeling.SingletonModelStore
import preferences.PreferencesService

/**
 * Passes a factory that creates fresh IdentityModel instances, the name "identity" and prefs to
 * SimpleModelStore.
 */
open class IdentityModelStore(prefs: PreferencesService) : SingletonModelStore<IdentityModel>(
    SimpleModelStore({ IdentityModel() }, "identity", prefs))
