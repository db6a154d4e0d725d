/*
 * Fetch options: accepted media types and an optional byte range, both defaulting to null.
 */
package com.telnetro.core.io

import resource.ByteRange

public class ResourceRequestOptions(public val accept: List<String>? = null, public val range: ByteRange? = null)
