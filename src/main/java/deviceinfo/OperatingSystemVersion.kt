package deviceinfo

/** The Android release the device runs, e.g. "14". */
data class OperatingSystemVersion(val version: String)
