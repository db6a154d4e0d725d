package deeplink

import app.navigation.Destination
import kotlinx.coroutines.flow.MutableStateFlow

/** The pending deep link: set when a link arrives, cleared once Home has opened it. */
class DeepLinkStore(val state: MutableStateFlow<Destination?> = MutableStateFlow(null)) :
    MutableStateFlow<Destination?> by state
