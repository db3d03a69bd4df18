/*
 * Builds the HTTP request for the KMS GetParametersForImport call. serialize sets a POST to path
 * "/" and takes its body from serializeGetParametersForImportOperationBody, which writes the
 * request's fields as one JSON object.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetParametersForImportRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal class GetParametersForImportOperationSerializer : HttpSerializer.NonStreaming<GetParametersForImportRequest> {
    override fun serialize(context: ExecutionContext, input: GetParametersForImportRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeGetParametersForImportOperationBody(context, input)
builder.body = HttpBody.fromBytes(payload)
// setMissing keeps any Content-Type that is already present, and the JSON 1.1 type is only added
// when the body is not Empty.
if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
}
        return builder
    }
}

private fun serializeGetParametersForImportOperationBody(context: ExecutionContext, input: GetParametersForImportRequest): ByteArray {
    val serializer = JsonSerializer()
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
val WRAPPINGALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("WrappingAlgorithm"))
val WRAPPINGKEYSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("WrappingKeySpec"))
val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(KEYID_DESCRIPTOR)
field(WRAPPINGALGORITHM_DESCRIPTOR)
field(WRAPPINGKEYSPEC_DESCRIPTOR)
}
// Null inputs are left out of the object rather than written as JSON null, so a request with only
// keyId set serializes to just the KeyId member.
serializer.serializeStruct(OBJ_DESCRIPTOR) {
            input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
// Enum members are sent as their value string, not as their Kotlin name.
input.wrappingAlgorithm?.let { field(WRAPPINGALGORITHM_DESCRIPTOR, it.value) }
input.wrappingKeySpec?.let { field(WRAPPINGKEYSPEC_DESCRIPTOR, it.value) }
}
    return serializer.toByteArray()
}
