package app.manifest

/** The manifest schema is incomplete (a referenced context is not registered). */
class ManifestException(message: String) : Exception(message)
