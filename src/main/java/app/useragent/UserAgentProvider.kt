/*
 * Builds a user-agent string, held in a Lazy, from app package details, library properties, OS and
 * device fields, and a fixed HTTP client name. Android values are read by reflection, so the code
 * also runs where those classes are absent. Each failed read is logged with its message object and
 * is then replaced by "unknown" or left out.
 */
package app.useragent

import app.dispatch.LazyFactory
import app.dispatch.LogHelper

class UserAgentProvider : UserAgentSource {

    override fun getUserAgent() = userAgent.value

    fun getSdkInt(): Int {
        val successOrFailure = runCatching {
            val Build_VERSION = Class.forName("android.os.Build\$VERSION")
            Build_VERSION.getField("SDK_INT").get(null) as Int
        }

        successOrFailure.exceptionOrNull()?.let { LogHelper.erred(this, it, null, SdkIntErrorMessage) }

        // Rethrows after logging, so callers get the reflection error; inside the user-agent
        // builder, the outer runCatching catches it, and the app part is dropped.
        return successOrFailure.getOrThrow()
    }

    fun getLibraryProperty(query: String): String? {
        val successOrFailure = runCatching {
            UserAgentProvider::class.java.getResourceAsStream("/manifest/library.properties").use { input ->
                java.util.Properties().also { it.load(input) }.getProperty(query)
            }
        }
        successOrFailure.exceptionOrNull()?.let { LogHelper.erred(this, it, null, PropertiesErrorMessage) }

        // Any failure, including a missing resource file, gives "unknown"; a file without the key
        // gives null, which string templates print as "null".
        return if (successOrFailure.isFailure) "unknown" else successOrFailure.getOrNull()
    }

    /**
     * httpClientName is declared below, so it is still null if this builder runs during
     * construction. The resulting shape is "pkg/1.0 (5) BeatSDK/2.0 (os; Android 13; model; boot;
     * 7) okhttp/4.12.0".
     */
    private val userAgent: Lazy<String> = LazyFactory.create {
        buildString {
            val app = runCatching {
                val activityThread = Class.forName("android.app.ActivityThread")
                val applicationPackageName = activityThread.getMethod("currentPackageName").invoke(null) as String
                val currentApplication = activityThread.getMethod("currentApplication").invoke(null)
                val applicationPackageManager = currentApplication.javaClass.getMethod("getPackageManager").invoke(currentApplication)
                val aClass = applicationPackageManager.javaClass
                // Int::class.java is the primitive int that the method signature needs, and the
                // flag 0 requests no extra package data.
                val packageInfo = aClass.getMethod("getPackageInfo", String::class.java, Int::class.java).invoke(applicationPackageManager, applicationPackageName, 0)
                val applicationVersionName = packageInfo.javaClass.getField("versionName").get(packageInfo) as String

                // API 28 and up expose a long version code through a method, while older levels
                // only have the int field.
                val applicationVersionCode = if (getSdkInt() >= 28) {
                    (packageInfo.javaClass.getMethod("getLongVersionCode").invoke(packageInfo) as Long).toString()
                } else {
                    (packageInfo.javaClass.getField("versionCode").get(packageInfo) as Int).toString()
                }

                "$applicationPackageName/$applicationVersionName ($applicationVersionCode)"
            }
            // This logs one failure for the whole app part, after getSdkInt may already have
            // logged its own error.
            app.exceptionOrNull()?.let { LogHelper.erred(this@UserAgentProvider, it, null, AndroidClassErrorMessage) }

            // The trailing space is added only with the app part, so a failed lookup leaves the
            // string starting at BeatSDK.
            app.getOrNull()?.let { append("$it ") }

            val sdk = "BeatSDK/${getLibraryProperty("library.version")}"
            append(sdk)

            val os = System.getProperty("os.name", "unknown")
            val platformVersion = run {
                val platform = runCatching {
                    val Build_VERSION = Class.forName("android.os.Build\$VERSION")
                    val release = Build_VERSION.getField("RELEASE").get(null) as String
                    "Android $release"
                }
                platform.exceptionOrNull()?.let { LogHelper.erred(this@UserAgentProvider, it, null, PlatformVersionErrorMessage) }

                platform.getOrNull() ?: "unknown"
            }
            val deviceModel = run {
                val model = runCatching { Class.forName("android.os.Build").getField("MODEL").get(null) as String }
                model.exceptionOrNull()?.let { LogHelper.erred(this@UserAgentProvider, it, null, DeviceModelErrorMessage) }

                model.getOrNull() ?: "unknown"
            }
            val bootloader = run {
                val version = runCatching { Class.forName("android.os.Build").getField("BOOTLOADER").get(null) as String }
                version.exceptionOrNull()?.let { LogHelper.erred(this@UserAgentProvider, it, null, BootloaderVersionErrorMessage) }

                version.getOrNull() ?: "unknown"
            }

            // Each field here is either read or "unknown", except build.number, which can be null
            // as getLibraryProperty describes.
            append(" ($os; $platformVersion; $deviceModel; $bootloader; ${getLibraryProperty("build.number")})")

            append(" $httpClientName")
        }
    }

    private val httpClientName = "okhttp/4.12.0"

    object SdkIntErrorMessage : Function0<Any> {
        override fun invoke() = "Failed to get OS SDK_INT version"
    }

    object PropertiesErrorMessage : Function0<Any> {
        override fun invoke() = "Failed to load library properties"
    }
}
