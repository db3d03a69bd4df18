// Stand-in for the runtime package that can't be had here: only the members this library calls.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat

interface Serializer {
    fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer
    fun toByteArray(): ByteArray
}

interface StructSerializer {
    fun field(descriptor: SdkFieldDescriptor, value: String)
    fun field(descriptor: SdkFieldDescriptor, value: Int)
    fun field(descriptor: SdkFieldDescriptor, value: Boolean)
    fun field(descriptor: SdkFieldDescriptor, value: ByteArray)
    fun field(descriptor: SdkFieldDescriptor, value: Instant, format: TimestampFormat)

    /**
     * Writes the field's name; the block then writes its value through the serializer.
     */
    fun structField(descriptor: SdkFieldDescriptor, block: Serializer.() -> Unit)
    fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit)
    fun mapField(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit)
    fun endStruct()
}

interface ListSerializer {
    fun serializeString(value: String)
}

interface MapSerializer {
    fun entry(key: String, value: String?)
}

inline fun Serializer.serializeStruct(descriptor: SdkObjectDescriptor, block: StructSerializer.() -> Unit) {
    beginStruct(descriptor).apply(block).endStruct()
}

/**
 * A nested structure, written by its own document function.
 */
fun <T> StructSerializer.field(descriptor: SdkFieldDescriptor, value: T, serializeFn: (Serializer, T) -> Unit) {
    structField(descriptor) { serializeFn(this, value) }
}
