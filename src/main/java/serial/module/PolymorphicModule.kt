/*
 * Implements a serializers module with no registrations: every lookup returns null and collection
 * reports nothing, so it resolves no serializer.
 */
package serial.module

import J6.g_2
import json2.H_2
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import oa.w_2

/**
 * A serializers module whose registries are all empty.
 */
internal class PolymorphicModule : g_2() {
    val contextualFactories: w_2 = w_2.a
    /**
     * All five registries share the single w_2.a instance assigned to the first.
     */
    val polymorphicSerializers: w_2 = contextualFactories
    val defaultSerializerProviders: w_2 = polymorphicSerializers
    val namedSerializers: w_2 = defaultSerializerProviders
    val defaultDeserializerProviders: w_2 = namedSerializers

    // Every registry is empty, so nothing is reported to the collector.
    override fun a(collector: H_2) {
    }

    override fun <T : Any> b(kClass: KClass<T>, typeArgumentSerializers: List<KSerializer<*>>): KSerializer<T>? {
        return null
    }

    override fun c(serializedClassName: String?, baseClass: KClass<*>): KSerializer<*>? {
        return null
    }

    override fun <T : Any> d(baseClass: KClass<in T>, value: T): KSerializer<*>? {
        // Returns null whether or not value is an instance of baseClass.
        if (baseClass.isInstance(value).not()) return null
        return null
    }
}
