// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import app.publication.types.ContentDocument
import app.publication.types.DefaultLayout
import app.publication.types.FlowMode
import app.publication.types.Orientation
import app.publication.types.PageProgressionDirection
import app.publication.types.SyntheticSpreadBehavior

/** A publication the reading system loaded: its layout preferences, metadata and spine. */
interface Publication {
    val defaultLayout: DefaultLayout
    val metadata: PublicationMetadata
    val hashSignature: String
    val pageProgressionDirection: PageProgressionDirection
    val preferredFlowMode: FlowMode
    val preferredOrientation: Orientation
    val preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior
    val spine: List<ContentDocument>
}
