// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.wpaudiobook

import android.net.Uri
import com.telnetro.core.io.ResourceProvider
import manifestdata.ManifestData
import manifestdata.ValidationError

/** A parsed and validated W3C publication manifest (audiobook profile), with where it came from. */
interface WpManifest {
    fun getManifestResourceProvider(): ResourceProvider
    fun getManifestUrl(): Uri
    fun getProcessedManifestData(): ManifestData
    fun getValidationErrors(): List<ValidationError>
}
