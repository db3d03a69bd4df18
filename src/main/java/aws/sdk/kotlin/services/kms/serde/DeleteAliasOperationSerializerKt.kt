package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DeleteAliasRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Serializes the request as a JSON object with the single member AliasName.
 */
internal fun serializeDeleteAliasOperationBody(context: ExecutionContext, input: DeleteAliasRequest): ByteArray {
    val serializer = JsonSerializer()
    // JSON keys are case-sensitive, so this must match "AliasName" exactly. "aliasName" would be a
    // different key.
    val ALIASNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AliasName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ALIASNAME_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null aliasName is left out entirely, giving {} as the body.
        input.aliasName?.let { field(ALIASNAME_DESCRIPTOR, it) }
    }
    // The bytes are taken only after serializeStruct returns, so the object is closed.
    return serializer.toByteArray()
}
