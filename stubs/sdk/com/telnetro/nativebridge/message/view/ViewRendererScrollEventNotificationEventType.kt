// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

/** What a renderer's scroll did, as the view's RendererScrollEvent notification tells it. */
enum class ViewRendererScrollEventNotificationEventType {
    RENDERER_SCROLL_STARTED,
    RENDERER_SCROLL_CANCELED,
    RENDERER_SCROLL_ENDED,
}
