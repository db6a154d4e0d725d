package app.annotation

/** Hands out the ids of view annotations, one counter for every layer, so ids never repeat. */
object AnnotationIdGenerator {
    var counter: Int = 0
}
