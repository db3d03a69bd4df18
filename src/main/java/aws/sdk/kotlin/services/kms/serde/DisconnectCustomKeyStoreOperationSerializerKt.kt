/*
 * Encodes a DisconnectCustomKeyStoreRequest as a JSON object for the request body. The descriptors
 * are rebuilt on every call and map the one field to the JSON key "CustomKeyStoreId".
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DisconnectCustomKeyStoreRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDisconnectCustomKeyStoreOperationBody(context: ExecutionContext, input: DisconnectCustomKeyStoreRequest): ByteArray {
    val serializer = JsonSerializer()
    val CUSTOMKEYSTOREID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CustomKeyStoreId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CUSTOMKEYSTOREID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null id is left out of the object entirely rather than written as JSON null, so such a
        // request serializes to {}.
        input.customKeyStoreId?.let { field(CUSTOMKEYSTOREID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
