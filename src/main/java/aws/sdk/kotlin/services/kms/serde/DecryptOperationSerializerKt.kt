/*
 * Turns a DecryptRequest into the JSON object bytes that DecryptOperationSerializer sends as the
 * request body. A fresh set of field descriptors is built on each call, grouped into one object
 * descriptor and passed to serializeStruct. The struct block then writes only the request
 * properties that are non-null, in the order of the statements. Enum values go out as their value
 * strings. The nested recipient is written by serializeRecipientInfoDocument. The serializer's
 * bytes are taken only after the struct block has closed.
 */
@file:JvmName("DecryptOperationSerializerKt")

package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DecryptRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDecryptOperationBody(context: ExecutionContext, input: DecryptRequest): ByteArray {
    val serializer = JsonSerializer()
    val CIPHERTEXTBLOB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CiphertextBlob"))
    val DRYRUN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DryRun"))
    val DRYRUNMODIFIERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("DryRunModifiers"))
    val ENCRYPTIONALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("EncryptionAlgorithm"))
    val ENCRYPTIONCONTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EncryptionContext"))
    val GRANTTOKENS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("GrantTokens"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val RECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Recipient"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CIPHERTEXTBLOB_DESCRIPTOR)
        field(DRYRUN_DESCRIPTOR)
        field(DRYRUNMODIFIERS_DESCRIPTOR)
        field(ENCRYPTIONALGORITHM_DESCRIPTOR)
        field(ENCRYPTIONCONTEXT_DESCRIPTOR)
        field(GRANTTOKENS_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(RECIPIENT_DESCRIPTOR)
    }
    // Example: a request with only keyId = "k" and dryRun = true writes
    // {"DryRun":true,"KeyId":"k"}, because every other property is null and is skipped.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.ciphertextBlob?.let { field(CIPHERTEXTBLOB_DESCRIPTOR, it) }
        input.dryRun?.let { field(DRYRUN_DESCRIPTOR, it) }
        // The null check decides whether the key appears at all: a null list omits
        // DryRunModifiers, and an empty but non-null list still writes an empty array.
        if (input.dryRunModifiers != null) {
            listField(DRYRUNMODIFIERS_DESCRIPTOR) {
                for (el0 in input.dryRunModifiers) {
                    serializeString(el0.value)
                }
            }
        }
        input.encryptionAlgorithm?.let { field(ENCRYPTIONALGORITHM_DESCRIPTOR, it.value) }
        // Each map entry is written as a key/value pair under EncryptionContext; a null map omits
        // the key, and an empty map writes an empty object.
        if (input.encryptionContext != null) {
            mapField(ENCRYPTIONCONTEXT_DESCRIPTOR) {
                for ((k0, v0) in input.encryptionContext) {
                    entry(k0, v0)
                }
            }
        }
        if (input.grantTokens != null) {
            listField(GRANTTOKENS_DESCRIPTOR) {
                for (el0 in input.grantTokens) {
                    serializeString(el0)
                }
            }
        }
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        // The function reference serializes the nested structure within the same serializer, so
        // its output lands inside this object.
        input.recipient?.let { field(RECIPIENT_DESCRIPTOR, it, ::serializeRecipientInfoDocument) }
    }
    return serializer.toByteArray()
}
