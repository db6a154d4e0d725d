package components

import androidx.lifecycle.viewmodel.CreationExtras

/** Kept across configuration changes: the activity's view-model creation extras while it lives. */
class ViewModelHolder {
    @JvmField
    var creationExtras: CreationExtras? = null
}
