package be.pellatix.tracking.snowplow

/** Turns event attributes into contexts; a context it cannot read becomes an error from [errorFactory]. */
class ContextConverter(val errorFactory: ErrorFactory)
