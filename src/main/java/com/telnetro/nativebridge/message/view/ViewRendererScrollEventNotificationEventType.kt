package com.telnetro.nativebridge.message.view

/** What a renderer's scroll did, as the view's RendererScrollEvent notification tells it. */
enum class ViewRendererScrollEventNotificationEventType {
    RENDERER_SCROLL_STARTED,
    RENDERER_SCROLL_CANCELED,
    RENDERER_SCROLL_ENDED,
}
