package parsers

import com.squareup.moshi.Moshi

/** The app's JSON reader: the Moshi instance stored feature properties are read with. */
class JsonParser2(val moshi: Moshi)
