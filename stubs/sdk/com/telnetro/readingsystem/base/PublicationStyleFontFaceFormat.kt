// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The format of an injected font face, with its CSS format name and media type. */
enum class PublicationStyleFontFaceFormat(val cssFormat: String, val mediaType: String) {
    FONT_TTF("truetype", "font/ttf"),
    FONT_OTF("opentype", "font/otf"),
    FONT_WOFF("woff", "font/woff"),
    FONT_WOFF2("woff2", "font/woff2"),
}
