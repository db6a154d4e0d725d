package tracking

/** Supplies the device's advertising id to the tracking SDK, when the host app has one. */
interface AdvertisingIdProvider {
    fun getAdvertisingId(): String?
}
