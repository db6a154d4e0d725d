/*
 * Holds device and app version details in a data class whose hashCode and toString also include a
 * fixed SDK version string, while the generated equals compares only the five constructor
 * properties.
 */
package app.device

data class DeviceContext(
    val configType: String,
    val currentAppVersion: String,
    val deviceType: String,
    val systemVersion: String,
    val osType: String,
) {
    // The fixed SDK version takes part in the hash but not in equality
    override fun hashCode(): Int {
        var result = configType.hashCode()
        result = result * 31 + currentAppVersion.hashCode()
        // Every instance adds the same constant term, so equal objects still hash alike.
        result = result * 31 + "3.1.4".hashCode()
        result = result * 31 + deviceType.hashCode()
        result = result * 31 + systemVersion.hashCode()
        result = result * 31 + osType.hashCode()
        return result
    }

    override fun toString(): String {
        // The SDK version is printed between the app version and the device type.
        return "DeviceContext(configType=$configType" +
               ", currentAppVersion=$currentAppVersion" +
               ", currentSdkVersion=3.1.4" +
               ", deviceType=$deviceType" +
               ", systemVersion=$systemVersion" +
               ", osType=$osType)"
    }
}
