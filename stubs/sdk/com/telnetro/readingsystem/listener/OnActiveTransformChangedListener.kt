// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.TransformData

/** Told when the reader view's active zoom/pan transform changes. */
interface OnActiveTransformChangedListener {
    fun onActiveTransformChanged(activeTransform: TransformData?) {}
}
