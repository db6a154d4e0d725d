package app.tracking.mapping

/** Turns one value into another: the tracking SDK's parameter sanitizer and event mapper. */
interface Converter<P, R> {
    fun convert(param: P): R
}
