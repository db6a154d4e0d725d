// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation

/** Told when a context menu is asked for on a view annotation. */
interface OnAnnotationContextMenuListener {
    fun onContextMenuShown(annotation: ReaderViewAnnotation, eventData: MouseEngineEventData) {}
}
