package app.bridge.json

/** kotlinx.serialization's JSON encoder, under the name the serializer helpers check for. */
typealias JsonEncoderType = kotlinx.serialization.json.JsonEncoder

/** kotlinx.serialization's JSON decoder, under the name the serializer helpers check for. */
typealias JsonDecoderType = kotlinx.serialization.json.JsonDecoder
