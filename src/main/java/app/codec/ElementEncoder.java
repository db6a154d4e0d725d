/*
 * Declares the per-element write operations of a structured encoder: each method names an element
 * by its index, using either a SerialDescriptor or a CompositeOutput. It receives a primitive, a
 * string, or a value with its KSerializer. beginCollectionElements announces a collection's size,
 * and endStructure closes the structure once its elements are written.
 */
package app.codec;

import app.descriptors.CompositeOutput;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface ElementEncoder {

    /**
     * Lets an implementation decide whether an element that still holds its default value is
     * written at all.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor, int index);

    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    void encodeByteElement(CompositeOutput output, int index, byte value);

    void encodeShortElement(CompositeOutput output, int index, short value);

    void encodeLongElement(CompositeOutput output, int index, long value);

    void encodeFloatElement(CompositeOutput output, int index, float value);

    void encodeDoubleElement(CompositeOutput output, int index, double value);

    void encodeCharElement(CompositeOutput output, int index, char value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    /**
     * Returns an Encoder through which the caller writes the inline element at index.
     */
    Encoder encodeInlineElement(CompositeOutput output, int index);

    <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, T value);

    void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);

    void beginCollectionElements(int index, int size, SerialDescriptor descriptor);

    void endStructure(SerialDescriptor descriptor);

}
