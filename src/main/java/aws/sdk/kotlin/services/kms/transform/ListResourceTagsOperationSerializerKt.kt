/*
 * Serializes a ListResourceTagsRequest into the JSON object that becomes the request body. Each
 * member maps to a key named by its JsonSerialName, and members that are null are left out of the
 * object instead of being written as JSON null.
 */
@file:JvmName("ListResourceTagsOperationSerializerKt")

package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ListResourceTagsRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeListResourceTagsOperationBody(context: ExecutionContext, input: ListResourceTagsRequest): ByteArray {
    val serializer = JsonSerializer()
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val LIMIT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Limit"))
    val MARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Marker"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(LIMIT_DESCRIPTOR)
        field(MARKER_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // For example, keyId "k", limit 10 and a null marker give an object holding only KeyId and
        // Limit.
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        input.limit?.let { field(LIMIT_DESCRIPTOR, it) }
        input.marker?.let { field(MARKER_DESCRIPTOR, it) }
    }

    // A request whose members are all null still produces an object, one with no members.
    return serializer.toByteArray()
}
