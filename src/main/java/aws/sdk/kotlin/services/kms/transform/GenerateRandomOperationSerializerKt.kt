/*
 * Encodes a GenerateRandomRequest as a JSON object for the request body. Field descriptors pair
 * each property with its JSON key and kind, the object descriptor groups them, and serializeStruct
 * writes each property that is set before the bytes are returned.
 */
@file:JvmName("GenerateRandomOperationSerializerKt")

package aws.sdk.kotlin.services.kms.transform

import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.sdk.kotlin.services.kms.model.GenerateRandomRequest

internal fun serializeGenerateRandomOperationBody(context: ExecutionContext, input: GenerateRandomRequest): ByteArray {
    val serializer = JsonSerializer()

    // These descriptors are locals, so they are rebuilt on every call.
    val CUSTOMKEYSTOREID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CustomKeyStoreId"))
    val NUMBEROFBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("NumberOfBytes"))
    val RECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Recipient"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CUSTOMKEYSTOREID_DESCRIPTOR)
        field(NUMBEROFBYTES_DESCRIPTOR)
        field(RECIPIENT_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null properties are skipped entirely, so a request with only numberOfBytes set yields an
        // object holding just NumberOfBytes.
        input.customKeyStoreId?.let { field(CUSTOMKEYSTOREID_DESCRIPTOR, it) }
        input.numberOfBytes?.let { field(NUMBEROFBYTES_DESCRIPTOR, it) }
        // Recipient is a nested structure, so serializeRecipientInfoDocument writes its members.
        input.recipient?.let { field(RECIPIENT_DESCRIPTOR, it, ::serializeRecipientInfoDocument) }
    }

    return serializer.toByteArray()
}
