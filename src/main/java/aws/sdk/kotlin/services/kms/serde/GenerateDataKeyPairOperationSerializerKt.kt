/*
 * Turns a GenerateDataKeyPairRequest into the JSON request body and returns the serializer's
 * bytes. Six field descriptors are grouped into one object descriptor. Each non-null input member
 * is then written under its JSON name, in the order of the calls in the struct block. Null members
 * are left out entirely rather than written as JSON null.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeGenerateDataKeyPairOperationBody(context: ExecutionContext, input: GenerateDataKeyPairRequest): ByteArray {
    val serializer = JsonSerializer()
    val DRYRUN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DryRun"))
    val ENCRYPTIONCONTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EncryptionContext"))
    val GRANTTOKENS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("GrantTokens"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYPAIRSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyPairSpec"))
    val RECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Recipient"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DRYRUN_DESCRIPTOR)
        field(ENCRYPTIONCONTEXT_DESCRIPTOR)
        field(GRANTTOKENS_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYPAIRSPEC_DESCRIPTOR)
        field(RECIPIENT_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Only null is skipped, so a dryRun of false is still written.
        input.dryRun?.let { field(DRYRUN_DESCRIPTOR, it) }
        // A null map or list omits its key, but an empty one is still written, as {} or [].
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
        // The enum is written as its value string, not as the enum object.
        input.keyPairSpec?.let { field(KEYPAIRSPEC_DESCRIPTOR, it.value) }
        // Recipient is written as a nested object by serializeRecipientInfoDocument. For example,
        // an input with only keyId set gives a body holding KeyId alone.
        input.recipient?.let { field(RECIPIENT_DESCRIPTOR, it, ::serializeRecipientInfoDocument) }
    }
    return serializer.toByteArray()
}
