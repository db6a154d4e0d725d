package app.privacy

import be.garnolin.privacy.privacygatesdk.ConsentProvider
import kotlinx.coroutines.flow.MutableStateFlow

/** The consent the privacy gate last gave (null until the gate has run): the trackers read it. */
class ConsentHolder {
    val state = MutableStateFlow<ConsentProvider?>(null)
}
