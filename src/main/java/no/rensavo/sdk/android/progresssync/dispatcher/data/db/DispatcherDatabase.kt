/*
 * Abstract Room database whose only DAO accessor, dispatchDao, returns a ProgressDao.
 */
package no.rensavo.sdk.android.progresssync.dispatcher.data.db

import androidx.room.RoomDatabase
import progress.store.ProgressDao

abstract class DispatcherDatabase : RoomDatabase() {
    abstract fun dispatchDao(): ProgressDao
}
