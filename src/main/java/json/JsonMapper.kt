package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads JSON text into objects with Gson. */
class JsonMapper(val gson: Gson = Gson()) {
    inline fun <reified T> fromJson(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)
}
