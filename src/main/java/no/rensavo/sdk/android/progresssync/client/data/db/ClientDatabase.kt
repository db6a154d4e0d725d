/*
 * Abstract Room database whose only DAO accessor returns a ProgressDao.
 */
package no.rensavo.sdk.android.progresssync.client.data.db

import androidx.room.RoomDatabase
import app.progresssync.db.ProgressDao

abstract class ClientDatabase : RoomDatabase() {
    abstract fun progressDao(): ProgressDao
}
