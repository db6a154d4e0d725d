/*
 * Writes a user's feature entities into the local feature store through the DAO's
 * updateCollection, keyed by the user id.
 */
package app.userprofile

import app.entity.UserFeatureEntity

class PersistUserFeaturesLambda(
    private val database: UserLocalDataSource,
    private val userId: String,
    private val features: MutableList<UserFeatureEntity>
) {

    suspend operator fun invoke() {
        database.featureDao.updateCollection(
            userId,
            features
        )
    }

}
