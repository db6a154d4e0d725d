package no.rensavo.sdk.android.progresssync.dispatcher.data.db

import I1.q_2
import progress.store.ProgressDao

/**
 * The dispatchDao implementation is supplied by the generated subclass.
 */
abstract class DispatcherDatabase : q_2() {
    abstract fun dispatchDao(): ProgressDao
}
