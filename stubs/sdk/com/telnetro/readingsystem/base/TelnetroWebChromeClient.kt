// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import android.webkit.WebChromeClient

/**
 * The chrome client of the reading system's WebView. An app may pass a subclass to
 * TelnetroReadingSystemView.setWebChromeClient to handle the page's chrome events itself.
 */
open class TelnetroWebChromeClient : WebChromeClient()
