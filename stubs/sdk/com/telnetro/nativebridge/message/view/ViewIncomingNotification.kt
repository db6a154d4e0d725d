// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.ActiveGestureTypeChangedEngineEventData
import com.telnetro.readingsystem.base.IdentifiableVisiblePageData
import com.telnetro.readingsystem.base.KeyboardEngineEventData
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationEndedEngineEventData
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.NavigationStartedEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimelineData
import com.telnetro.readingsystem.base.PageProgressionTimelineRangeData
import com.telnetro.readingsystem.base.PointerEngineEventData
import com.telnetro.readingsystem.base.PublicationMediaElementEngineEventData
import com.telnetro.readingsystem.base.ReaderViewEngineEventData
import com.telnetro.readingsystem.base.ReaderViewStateData
import com.telnetro.readingsystem.base.RendererScrollEngineEventData
import com.telnetro.readingsystem.base.SelectionChangedEngineEventData
import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData
import java.io.IOException

/**
 * The notification messages of the VIEW channel from the web client to the native side. Each variant's type string
 * ("IView<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ViewIncomingNotification(type: String) : NativeBridgeMessage(type) {

    class ModelStateDataChanged(val viewData: ReaderViewStateData, val activeRendererId: Int?, val readingPositionChanged: Boolean, val visiblePagesChanged: Boolean, val visiblePagesRectsChanged: Boolean, val visibleRangeChanged: Boolean, val activeTransformChanged: Boolean, val identifiableVisiblePages: List<IdentifiableVisiblePageData>) : ViewIncomingNotification("IViewModelStateDataChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ModelStateDataChanged {
                val viewDataNode = node["viewData"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'viewData'")
                val viewData: ReaderViewStateData = viewDataNode.readMessageValue<ReaderViewStateData>()
                val activeRendererIdNode = node["activeRendererId"]?.takeUnless { it.isNull }
                val activeRendererId: Int? = activeRendererIdNode?.let { it.asInt() }
                val readingPositionChangedNode = node["readingPositionChanged"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'readingPositionChanged'")
                val readingPositionChanged: Boolean = readingPositionChangedNode.asBoolean()
                val visiblePagesChangedNode = node["visiblePagesChanged"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'visiblePagesChanged'")
                val visiblePagesChanged: Boolean = visiblePagesChangedNode.asBoolean()
                val visiblePagesRectsChangedNode = node["visiblePagesRectsChanged"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'visiblePagesRectsChanged'")
                val visiblePagesRectsChanged: Boolean = visiblePagesRectsChangedNode.asBoolean()
                val visibleRangeChangedNode = node["visibleRangeChanged"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'visibleRangeChanged'")
                val visibleRangeChanged: Boolean = visibleRangeChangedNode.asBoolean()
                val activeTransformChangedNode = node["activeTransformChanged"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'activeTransformChanged'")
                val activeTransformChanged: Boolean = activeTransformChangedNode.asBoolean()
                val identifiableVisiblePagesNode = node["identifiableVisiblePages"] ?: throw IOException("JsonParser: Property missing when parsing ModelStateDataChanged: 'identifiableVisiblePages'")
                val identifiableVisiblePages: List<IdentifiableVisiblePageData> = identifiableVisiblePagesNode.readMessageValue<List<IdentifiableVisiblePageData>>()
                return ModelStateDataChanged(viewData = viewData, activeRendererId = activeRendererId, readingPositionChanged = readingPositionChanged, visiblePagesChanged = visiblePagesChanged, visiblePagesRectsChanged = visiblePagesRectsChanged, visibleRangeChanged = visibleRangeChanged, activeTransformChanged = activeTransformChanged, identifiableVisiblePages = identifiableVisiblePages)
            }
        }
    }

    class MouseEngineEvent(val mouseEngineEvent: MouseEngineEventData) : ViewIncomingNotification("IViewMouseEngineEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): MouseEngineEvent {
                val mouseEngineEventNode = node["mouseEngineEvent"] ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEvent: 'mouseEngineEvent'")
                val mouseEngineEvent: MouseEngineEventData = mouseEngineEventNode.readMessageValue<MouseEngineEventData>()
                return MouseEngineEvent(mouseEngineEvent = mouseEngineEvent)
            }
        }
    }

    class PointerEngineEvent(val pointerEngineEvent: PointerEngineEventData) : ViewIncomingNotification("IViewPointerEngineEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PointerEngineEvent {
                val pointerEngineEventNode = node["pointerEngineEvent"] ?: throw IOException("JsonParser: Property missing when parsing PointerEngineEvent: 'pointerEngineEvent'")
                val pointerEngineEvent: PointerEngineEventData = pointerEngineEventNode.readMessageValue<PointerEngineEventData>()
                return PointerEngineEvent(pointerEngineEvent = pointerEngineEvent)
            }
        }
    }

    class PageProgressionTimelineRecalculated(val pageProgressionTimeline: PageProgressionTimelineData) : ViewIncomingNotification("IViewPageProgressionTimelineRecalculatedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PageProgressionTimelineRecalculated {
                val pageProgressionTimelineNode = node["pageProgressionTimeline"] ?: throw IOException("JsonParser: Property missing when parsing PageProgressionTimelineRecalculated: 'pageProgressionTimeline'")
                val pageProgressionTimeline: PageProgressionTimelineData = pageProgressionTimelineNode.readMessageValue<PageProgressionTimelineData>()
                return PageProgressionTimelineRecalculated(pageProgressionTimeline = pageProgressionTimeline)
            }
        }
    }

    class PageProgressionTimelineRecalculating(val progress: Double) : ViewIncomingNotification("IViewPageProgressionTimelineRecalculatingNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PageProgressionTimelineRecalculating {
                val progressNode = node["progress"] ?: throw IOException("JsonParser: Property missing when parsing PageProgressionTimelineRecalculating: 'progress'")
                val progress: Double = progressNode.asDouble()
                return PageProgressionTimelineRecalculating(progress = progress)
            }
        }
    }

    class PageProgressionTimelineVisibleRangeChanged(val visibleRange: PageProgressionTimelineRangeData) : ViewIncomingNotification("IViewPageProgressionTimelineVisibleRangeChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PageProgressionTimelineVisibleRangeChanged {
                val visibleRangeNode = node["visibleRange"] ?: throw IOException("JsonParser: Property missing when parsing PageProgressionTimelineVisibleRangeChanged: 'visibleRange'")
                val visibleRange: PageProgressionTimelineRangeData = visibleRangeNode.readMessageValue<PageProgressionTimelineRangeData>()
                return PageProgressionTimelineVisibleRangeChanged(visibleRange = visibleRange)
            }
        }
    }

    class SelectionChanged(val selectionChangedEvent: SelectionChangedEngineEventData) : ViewIncomingNotification("IViewSelectionChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SelectionChanged {
                val selectionChangedEventNode = node["selectionChangedEvent"] ?: throw IOException("JsonParser: Property missing when parsing SelectionChanged: 'selectionChangedEvent'")
                val selectionChangedEvent: SelectionChangedEngineEventData = selectionChangedEventNode.readMessageValue<SelectionChangedEngineEventData>()
                return SelectionChanged(selectionChangedEvent = selectionChangedEvent)
            }
        }
    }

    class NavigationIntent(val navigationIntentEvent: NavigationIntentEngineEventData) : ViewIncomingNotification("IViewNavigationIntentNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): NavigationIntent {
                val navigationIntentEventNode = node["navigationIntentEvent"] ?: throw IOException("JsonParser: Property missing when parsing NavigationIntent: 'navigationIntentEvent'")
                val navigationIntentEvent: NavigationIntentEngineEventData = navigationIntentEventNode.readMessageValue<NavigationIntentEngineEventData>()
                return NavigationIntent(navigationIntentEvent = navigationIntentEvent)
            }
        }
    }

    class NavigationEndedEngineEvent(val navigationEndedEvent: NavigationEndedEngineEventData) : ViewIncomingNotification("IViewNavigationEndedEngineEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): NavigationEndedEngineEvent {
                val navigationEndedEventNode = node["navigationEndedEvent"] ?: throw IOException("JsonParser: Property missing when parsing NavigationEndedEngineEvent: 'navigationEndedEvent'")
                val navigationEndedEvent: NavigationEndedEngineEventData = navigationEndedEventNode.readMessageValue<NavigationEndedEngineEventData>()
                return NavigationEndedEngineEvent(navigationEndedEvent = navigationEndedEvent)
            }
        }
    }

    class NavigationStartedEngineEvent(val navigationStartedEvent: NavigationStartedEngineEventData) : ViewIncomingNotification("IViewNavigationStartedEngineEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): NavigationStartedEngineEvent {
                val navigationStartedEventNode = node["navigationStartedEvent"] ?: throw IOException("JsonParser: Property missing when parsing NavigationStartedEngineEvent: 'navigationStartedEvent'")
                val navigationStartedEvent: NavigationStartedEngineEventData = navigationStartedEventNode.readMessageValue<NavigationStartedEngineEventData>()
                return NavigationStartedEngineEvent(navigationStartedEvent = navigationStartedEvent)
            }
        }
    }

    class ActiveGestureTypeChanged(val event: ActiveGestureTypeChangedEngineEventData) : ViewIncomingNotification("IViewActiveGestureTypeChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ActiveGestureTypeChanged {
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChanged: 'event'")
                val event: ActiveGestureTypeChangedEngineEventData = ActiveGestureTypeChangedEngineEventData.parse(eventNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing ActiveGestureTypeChanged: 'event'. Actual: $eventNode"))
                return ActiveGestureTypeChanged(event = event)
            }
        }
    }

    class KeyboardEngineEvent(val event: KeyboardEngineEventData) : ViewIncomingNotification("IViewKeyboardEngineEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): KeyboardEngineEvent {
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing KeyboardEngineEvent: 'event'")
                val event: KeyboardEngineEventData = eventNode.readMessageValue<KeyboardEngineEventData>()
                return KeyboardEngineEvent(event = event)
            }
        }
    }

    class RendererScrollEndedEvent(val event: RendererScrollEngineEventData) : ViewIncomingNotification("IViewRendererScrollEndedEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): RendererScrollEndedEvent {
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing RendererScrollEndedEvent: 'event'")
                val event: RendererScrollEngineEventData = RendererScrollEngineEventData.parse(eventNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing RendererScrollEndedEvent: 'event'. Actual: $eventNode"))
                return RendererScrollEndedEvent(event = event)
            }
        }
    }

    class RendererScrollEvent(val eventType: ViewRendererScrollEventNotificationEventType) : ViewIncomingNotification("IViewRendererScrollEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): RendererScrollEvent {
                val eventTypeNode = node["eventType"] ?: throw IOException("JsonParser: Property missing when parsing RendererScrollEvent: 'eventType'")
                val eventType: ViewRendererScrollEventNotificationEventType = eventTypeNode.readMessageValue<ViewRendererScrollEventNotificationEventType>()
                return RendererScrollEvent(eventType = eventType)
            }
        }
    }

    class MediaElementEvent(val event: PublicationMediaElementEngineEventData) : ViewIncomingNotification("IViewMediaElementEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): MediaElementEvent {
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing MediaElementEvent: 'event'")
                val event: PublicationMediaElementEngineEventData = eventNode.readMessageValue<PublicationMediaElementEngineEventData>()
                return MediaElementEvent(event = event)
            }
        }
    }

    class SwipeNavigationGestureProgress(val event: SwipeNavigationGestureProgressEngineEventData) : ViewIncomingNotification("IViewSwipeNavigationGestureProgressNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SwipeNavigationGestureProgress {
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgress: 'event'")
                val event: SwipeNavigationGestureProgressEngineEventData = eventNode.readMessageValue<SwipeNavigationGestureProgressEngineEventData>()
                return SwipeNavigationGestureProgress(event = event)
            }
        }
    }

    class CopyEvent(val event: ReaderViewEngineEventData) : ViewIncomingNotification("IViewCopyEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): CopyEvent {
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing CopyEvent: 'event'")
                val event: ReaderViewEngineEventData = eventNode.readMessageValue<ReaderViewEngineEventData>()
                return CopyEvent(event = event)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ViewIncomingNotification> = mapOf(
            "IViewModelStateDataChangedNotification" to ModelStateDataChanged::parse,
            "IViewMouseEngineEventNotification" to MouseEngineEvent::parse,
            "IViewPointerEngineEventNotification" to PointerEngineEvent::parse,
            "IViewPageProgressionTimelineRecalculatedNotification" to PageProgressionTimelineRecalculated::parse,
            "IViewPageProgressionTimelineRecalculatingNotification" to PageProgressionTimelineRecalculating::parse,
            "IViewPageProgressionTimelineVisibleRangeChangedNotification" to PageProgressionTimelineVisibleRangeChanged::parse,
            "IViewSelectionChangedNotification" to SelectionChanged::parse,
            "IViewNavigationIntentNotification" to NavigationIntent::parse,
            "IViewNavigationEndedEngineEventNotification" to NavigationEndedEngineEvent::parse,
            "IViewNavigationStartedEngineEventNotification" to NavigationStartedEngineEvent::parse,
            "IViewActiveGestureTypeChangedNotification" to ActiveGestureTypeChanged::parse,
            "IViewKeyboardEngineEventNotification" to KeyboardEngineEvent::parse,
            "IViewRendererScrollEndedEventNotification" to RendererScrollEndedEvent::parse,
            "IViewRendererScrollEventNotification" to RendererScrollEvent::parse,
            "IViewMediaElementEventNotification" to MediaElementEvent::parse,
            "IViewSwipeNavigationGestureProgressNotification" to SwipeNavigationGestureProgress::parse,
            "IViewCopyEventNotification" to CopyEvent::parse,
        )
    }
}
