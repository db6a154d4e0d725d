// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Log levels of the reading system, most verbose first: a message is logged when the set level is at or below its own. */
enum class WebViewLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
}
