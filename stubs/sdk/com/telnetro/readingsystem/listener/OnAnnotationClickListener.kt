// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation

/** Receives clicks on a view annotation. */
interface OnAnnotationClickListener {
    fun onAnnotationClick(annotation: ReaderViewAnnotation, eventData: MouseEngineEventData) {}
}
