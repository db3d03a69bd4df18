/*
 * Reads a GrantConstraints object from a shared deserializer that is already positioned at it, and
 * returns it built. Each of the two known keys is read into its own fresh mutable map, which is
 * stored on the builder. The builder is corrected and built only after the closing of the object
 * ends the loop.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GrantConstraints
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one GrantConstraints object: two string-to-string maps. Keys other than
 * EncryptionContextEquals and EncryptionContextSubset are skipped.
 */
internal fun deserializeGrantConstraintsDocument(deserializer: Deserializer): GrantConstraints {
    val builder = GrantConstraints.Builder()
    val ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EncryptionContextEquals"))
    val ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EncryptionContextSubset"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR)
        field(ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // An entry whose value is JSON null is consumed and left out of the map.
                ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR.index -> builder.encryptionContextEquals = deserializer.deserializeMap(ENCRYPTIONCONTEXTEQUALS_DESCRIPTOR) {
                    // A new map is made per field. A key repeated inside one object is
                    // overwritten, so {"a":"1","a":"2"} ends with a mapped to 2. An empty JSON
                    // object yields an empty map, not null.
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        // deserializeNull consumes the null token before continue skips the
                        // assignment, keeping the reader in step with the next entry.
                        val v0 = if (nextHasValue()) { deserializeString() } else { deserializeNull(); continue }
                        map0[k0] = v0
                    }
                    map0
                }
                // Same null-value rule as EncryptionContextEquals.
                ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR.index -> builder.encryptionContextSubset = deserializer.deserializeMap(ENCRYPTIONCONTEXTSUBSET_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        val v0 = if (nextHasValue()) { deserializeString() } else { deserializeNull(); continue }
                        map0[k0] = v0
                    }
                    map0
                }
                // The loop stops only when findNextFieldIndex reports the end of the object; a
                // field never seen stays unset on the builder.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
