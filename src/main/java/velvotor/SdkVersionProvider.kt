package velvotor

/** The tracking SDK's version, sent with its init-config request (the same the Snowplow contexts carry). */
object SdkVersionProvider {
    const val version: String = "3.1.4"
}
