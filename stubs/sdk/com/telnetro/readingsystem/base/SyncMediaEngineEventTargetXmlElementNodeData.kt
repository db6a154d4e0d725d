// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import scroll.AttributeData

/**
 * An XML element node that belongs to a sync media (media overlay) document (node type 101).
 * Reading-system SDK type, written from its callers.
 */
class SyncMediaEngineEventTargetXmlElementNodeData(
    parent: EngineEventTargetXmlElementNodeData?,
    attributes: List<AttributeData>,
    namespaceURI: String?,
    nodeName: String,
    prefix: String?,
) : EngineEventTargetXmlElementNodeData(EngineEventTargetNodeType.SYNC_MEDIA_XML_ELEMENT, parent, attributes, namespaceURI, nodeName, prefix) {

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaEngineEventTargetXmlElementNodeData {
            val element = EngineEventTargetXmlElementNodeData.parse(node)
            return SyncMediaEngineEventTargetXmlElementNodeData(
                element.parent as? EngineEventTargetXmlElementNodeData,
                element.attributes,
                element.namespaceURI,
                element.nodeName,
                element.prefix,
            )
        }
    }
}
