package scroll

/** A metadata text: its value with its language and direction, when known. */
fun LocalizedText(value: String, lang: String? = null, textDirection: ReadingDirection? = null): LocalizableString =
    LocalizableString(textDirection, lang, value)
