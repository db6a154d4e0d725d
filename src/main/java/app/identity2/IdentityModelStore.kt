package app.identity2

import com.onesignal.common.modeling.j_2
import com.onesignal.common.modeling.k_2
import preferences.PreferencesService

/**
 * Passes a factory that creates fresh IdentityModel instances, the name "identity" and prefs to
 * j_2.
 */
open class IdentityModelStore(prefs: PreferencesService) : k_2<IdentityModel>(
    j_2({ IdentityModel() }, "identity", prefs))
