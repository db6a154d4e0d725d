// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** One storage area (local or session) of a reader publication: string keys and values. */
interface ReaderPublicationStorageArea {
    fun clear()
    fun getItem(key: String): String?
    fun getItems(): Map<String, String>
    fun getType(): ReaderPublicationStorageAreaType
    fun removeItem(key: String)
    fun setItem(key: String, value: String)
    fun setItems(items: Map<String, String>)
    suspend fun setItemsAsync(items: Map<String, String>)
}
