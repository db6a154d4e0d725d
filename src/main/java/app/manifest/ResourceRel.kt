package app.manifest

import app.manifest.model.ManifestResource

/** Whether the resource lists [rel] among its rel values (LinkFilter's rule). */
fun ManifestResource.hasRel(rel: String): Boolean = LinkFilter.hasRel(this, rel)
