package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation

/** Told when a context menu is asked for on a view annotation. */
interface OnAnnotationContextMenuListener {
    fun onContextMenuShown(annotation: ReaderViewAnnotation, eventData: MouseEngineEventData) {}
}
