package tracking

/** Told of the tracking SDK's responses (init config fetched, events tracked); the app passes none. */
interface ResponseListener
