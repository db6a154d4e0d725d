package reader2

/**
 * Settings a reader controller opens a publication with (ReaderViewCallbacks.loadPublication's
 * last argument; null opens it with none).
 */
interface ReaderConfig
