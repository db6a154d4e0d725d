package app.manifest

/** The decoded manifest (null when its root failed) and the issues found while decoding. */
class ManifestResult(val data: PublicationManifest?, val issues: List<ValidationError>)
