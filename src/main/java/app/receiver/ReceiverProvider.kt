package app.receiver

import app.report.ReportListener

/** Provides a broker's receivers (the handlers attached to it). */
typealias ReceiverProvider = dagger.internal.Provider<out Collection<ReportListener>>
