/*
 * Checks three AccessFactory mappings: a user-feature entity into FeatureFlags, a release summary
 * with its per-release features into a bundle, and a download callback with a container into a
 * download item. The parsers these mappings use sit in static fields, set once before any test.
 */
package app.mapping

import app.catalog.AccessProperties
import app.catalog.DownloadCallback
import app.catalog.DownloadStatus2
import app.catalog.FeatureFlags
import app.entity.ApiResponse
import app.entity.ReleaseSummary
import app.entity.UserFeatureEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import image.ImageDimensionsParserImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import parsers.JsonParser2

/** AccessFactory's feature rules: stored user-feature properties, and list flags that count only with their feature on. */
class AccessFactoryTest {
    /**
     * Runs once before any test in the class. The mappers read the JSON and image-dimension
     * parsers from these static fields, so they must be set first.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun initialize() {
            // What the app's startup task (AppComponentInitializer) sets.
            AccessFactory.jsonParser = JsonParser2(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
            AccessFactory.imageDimensionsParser = ImageDimensionsParserImpl()
        }
    }

    @Test
    fun profilesFeatureReadsItsStoredPropertiesAndSurvivesBadJson() {
        // The two stored counts, 2 adult and 1 child, are expected back as
        // AccessProperties.Profiles(2, 1).
        val json = """{"adult_profile_count": 2, "child_profile_count": 1}"""
        assertEquals(
            FeatureFlags.UserProfiles(true, AccessProperties.Profiles(2, 1)),
            AccessFactory.userFeatureMapper(UserFeatureEntity(0L, "u1", "profiles", true, json))
        )
        // Broken JSON still yields the feature as on, only with null properties instead of an
        // exception.
        assertEquals(
            FeatureFlags.UserProfiles(true, null),
            AccessFactory.userFeatureMapper(UserFeatureEntity(0L, "u1", "profiles", true, "{not json"))
        )
        // For offline_access the mapper gives null, even with the feature on and no JSON.
        assertNull(AccessFactory.userFeatureMapper(UserFeatureEntity(0L, "u1", "offline_access", true, null)))
    }

    @Test
    fun wishlistFlagCountsOnlyWhileTheWishlistingFeatureIsOn() {
        val release = ReleaseSummary("r1", "Title", "audio-book", null, null, null, null, null, null, null, null)
        // The same wishlisted release each call, with only the wishlisting feature switched;
        // online_access stays on.
        fun bundle(wishlisting: Boolean) = AccessFactory.releaseBundleFromEntity(
            release,
            ReleaseEntityMappingContainer(
                images = mapOf("r1" to emptyList()),
                actors = emptyMap(),
                finishedReleases = null,
                wishlistReleases = listOf("r1"),
                features = mapOf("r1" to listOf(
                    ApiResponse(0L, "u1", "r1", "release", "wishlisting", wishlisting, null),
                    ApiResponse(0L, "u1", "r1", "release", "online_access", true, null),
                )),
            )
        )
        assertEquals(true, bundle(true).isInWishlist)
        // With wishlisting off the flag is null, not false, although r1 is in the wishlist list.
        assertNull(bundle(false).isInWishlist)
        // Access follows online_access and stays true whatever wishlisting is set to.
        assertEquals(true, bundle(false).hasReleaseAccess)
    }

    @Test
    fun aNewDownloadItemTakesTheStatusItsContainerGives() {
        val container = DownloadItemMappingContainer(DownloadStatus2.PAUSED, mapOf("t1" to "/downloads/r1/t1"), null)
        // The mapped item's status is the container's PAUSED.
        assertEquals(DownloadStatus2.PAUSED, AccessFactory.modelWithContainerMapper.transform(DownloadCallback("r1", "t1", "u1"), container).status)
    }
}
