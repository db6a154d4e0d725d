package reporting

import report.ReportMetadata

/** Gives the report metadata of a player or reader item; null when the item is not reported. */
fun interface ReportMetadataProvider<T> {
    fun provideMetadata(item: T): ReportMetadata?
}
