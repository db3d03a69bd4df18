/*
 * Encodes a ListKeysRequest as a JSON object holding only Limit and Marker. Each of these is
 * written only when its value is non-null, so a request with neither set encodes as an empty
 * object.
 */
@file:JvmName("ListKeysOperationSerializerKt")

package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ListKeysRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeListKeysOperationBody(context: ExecutionContext, input: ListKeysRequest): ByteArray {
    val serializer = JsonSerializer()

    val LIMIT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Limit"))
    val MARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Marker"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LIMIT_DESCRIPTOR)
        field(MARKER_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null fields are left out rather than written as JSON null. For example, limit 50 with
        // marker null gives {"Limit":50}.
        input.limit?.let { field(LIMIT_DESCRIPTOR, it) }
        input.marker?.let { field(MARKER_DESCRIPTOR, it) }
    }
    // The bytes are taken after serializeStruct returns, so the object is closed before the
    // payload is handed to the request builder.
    return serializer.toByteArray()
}
