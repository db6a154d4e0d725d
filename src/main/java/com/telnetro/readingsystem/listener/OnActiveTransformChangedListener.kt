package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.TransformData

/** Told when the reader view's active zoom/pan transform changes. */
interface OnActiveTransformChangedListener {
    fun onActiveTransformChanged(activeTransform: TransformData?) {}
}
