/*
 * Abstract lookup of kotlinx.serialization serializers by class and type arguments, by name and
 * class, or by class and value, plus a registerModule hook that takes a collector.
 */
package util.concurrent;

import json2.ReleaseDetailsViewModel;

import java.util.List;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public abstract class SerializerLookup {
    public abstract KSerializer findContextualSerializer(KClass kClass, List list);

    public abstract KSerializer findNamedSerializer(String name, KClass kClass);

    public abstract KSerializer findValueSerializer(KClass kClass, Object obj);

    public abstract void registerModule(ReleaseDetailsViewModel collector);
}
