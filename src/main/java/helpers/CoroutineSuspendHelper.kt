package helpers

/** The player report broker's executor module (the report source makes its own single-thread executor). */
class CoroutineSuspendHelper
