/*
 * Builds the HTTP request for a KMS ListKeys call as a POST to "/" with a JSON body. serialize
 * asks serializeListKeysOperationBody for the bytes, wraps them as the body, and then sets the
 * awsJson 1.1 content type. The body holds only the optional Limit and Marker members that are set
 * on the input.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ListKeysRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class ListKeysOperationSerializer : HttpSerializer.NonStreaming<ListKeysRequest> {
    override fun serialize(context: ExecutionContext, input: ListKeysRequest): HttpRequestBuilder {
        val builder: HttpRequestBuilder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url.path.encoded = "/"
        val payload = serializeListKeysOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        // setMissing leaves any Content-Type already on the builder untouched, and the header is
        // only considered when the body is not HttpBody.Empty.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}

/**
 * These descriptors give the JSON member names and kinds used when writing the request struct.
 */
private val LIMIT_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Limit"))
private val MARKER_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Marker"))
private val OBJ_DESCRIPTOR: SdkObjectDescriptor = SdkObjectDescriptor.build {
    field(LIMIT_DESCRIPTOR)
    field(MARKER_DESCRIPTOR)
}

internal fun serializeListKeysOperationBody(context: ExecutionContext, input: ListKeysRequest): ByteArray {
    val serializer = JsonSerializer()
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null inputs are omitted rather than written as JSON null; for example, limit 10 with
        // marker null yields {"Limit":10}.
        input.limit?.let { field(LIMIT_DESCRIPTOR, it) }
        input.marker?.let { field(MARKER_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
