package no.rensavo.sdk.android.progresssync.client.data.db

import I1.q_2
import clientdao.ProgressDao

/**
 * The progressDao implementation is supplied by the generated subclass.
 */
abstract class ClientDatabase : q_2() {
    abstract fun progressDao(): ProgressDao
}
