package app.text

/** A metadata text value (direction, language, value), under the W3C loader's name. */
typealias TextValue = scroll.LocalizableString
