package app.settings

import android.content.Context
import util.ResourceUtils

/**
 * All values are read once at construction; later resource changes, such as a configuration
 * change, need a new instance.
 */
class ResourceFlags(
    val context: Context
) {
    val debugLogging = ResourceUtils.getBoolean(context, R.bool.enable_debug_logging)
    val analyticsEnabled = ResourceUtils.getBoolean(context, R.bool.enable_analytics)
    val crashReporting = ResourceUtils.getBoolean(context, R.bool.enable_crash_reporting)
    val offlineMode = ResourceUtils.getBoolean(context, R.bool.enable_offline_mode)
    val darkTheme = ResourceUtils.getBoolean(context, R.bool.enable_dark_theme)
    val telemetry = ResourceUtils.getBoolean(context, R.bool.enable_telemetry)
    val betaFeatures = ResourceUtils.getBoolean(context, R.bool.enable_beta_features)
    val supportEmail: String = context.getString(R.string.support_email)
    /**
     * Must stay below supportEmail, which it reads during initialization. Whitespace-only strings
     * count as no email.
     */
    val hasSupportEmail = supportEmail.isNotBlank()
    val pushNotifications = ResourceUtils.getBoolean(context, R.bool.enable_push_notifications)
    val autoUpdate = ResourceUtils.getBoolean(context, R.bool.enable_auto_update)
    val cacheEnabled = ResourceUtils.getBoolean(context, R.bool.enable_cache)
    val vibration = ResourceUtils.getBoolean(context, R.bool.enable_vibration)
    val sounds = ResourceUtils.getBoolean(context, R.bool.enable_sounds)
    /** Whether search also looks for series. */
    val seriesEnabled = ResourceUtils.getBoolean(context, R.bool.enable_series)
    /** Whether My Books shows the user's credit balance and resolves purchases with it. */
    val creditsEnabled = ResourceUtils.getBoolean(context, R.bool.enable_credits)
    /** Whether the e-book reader opens books (else the reader screen shows that it is unavailable). */
    val readerEnabled = ResourceUtils.getBoolean(context, R.bool.enable_reader)
    /** Whether the reader offers downloading the book for offline reading. */
    val downloadsEnabled = ResourceUtils.getBoolean(context, R.bool.enable_downloads)
}
