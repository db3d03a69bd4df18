/*
 * Encodes a ConnectCustomKeyStoreRequest as a JSON object with one optional member,
 * CustomKeyStoreId, and returns the bytes for the request body.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ConnectCustomKeyStoreRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeConnectCustomKeyStoreOperationBody(context: ExecutionContext, input: ConnectCustomKeyStoreRequest): ByteArray {
    val serializer = JsonSerializer()
    val CUSTOMKEYSTOREID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CustomKeyStoreId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(CUSTOMKEYSTOREID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null customKeyStoreId is left out rather than written as null, so a request without it
        // produces an object with no members.
        input.customKeyStoreId?.let { field(CUSTOMKEYSTOREID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
