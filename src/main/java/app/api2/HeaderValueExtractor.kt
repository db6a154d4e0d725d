package app.api2

/**
 * Extracts the value of a header.
 */
internal class HeaderValueExtractor : (DownloadType) -> Any? {

    override fun invoke(header: DownloadType): Any? = header.value

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        val EXTRACTOR = HeaderValueExtractor()
    }
}
