/*
 * Builds the ListGrants HTTP request: a POST to "/" whose JSON body holds only the request fields
 * that are non-null. serialize gets the bytes from serializeListGrantsOperationBody, wraps them as
 * the body and then adds the JSON 1.1 Content-Type. The header is added only when the body is not
 * Empty and no Content-Type is already present.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ListGrantsRequest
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

internal class ListGrantsOperationSerializer : HttpSerializer.NonStreaming<ListGrantsRequest> {
    override fun serialize(context: ExecutionContext, input: ListGrantsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeListGrantsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder untouched.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

/**
 * Each non-null property becomes one JSON key, in statement order, and null properties are omitted
 * rather than written as JSON null. For example, a request with only keyId "k" and limit 10 yields
 * {"KeyId":"k","Limit":10}.
 */
private fun serializeListGrantsOperationBody(context: ExecutionContext, input: ListGrantsRequest): ByteArray {
    val serializer = JsonSerializer()
    val GRANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantId"))
    val GRANTEEPRINCIPAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GranteePrincipal"))
    val GRANTEESERVICEPRINCIPAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GranteeServicePrincipal"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    // Limit is written as a JSON integer; every other field here is a string.
    val LIMIT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Limit"))
    val MARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Marker"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTID_DESCRIPTOR)
        field(GRANTEEPRINCIPAL_DESCRIPTOR)
        field(GRANTEESERVICEPRINCIPAL_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(LIMIT_DESCRIPTOR)
        field(MARKER_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.grantId?.let{field(GRANTID_DESCRIPTOR, it)}
        input.granteePrincipal?.let{field(GRANTEEPRINCIPAL_DESCRIPTOR, it)}
        input.granteeServicePrincipal?.let{field(GRANTEESERVICEPRINCIPAL_DESCRIPTOR, it)}
        input.keyId?.let{field(KEYID_DESCRIPTOR, it)}
        input.limit?.let{field(LIMIT_DESCRIPTOR, it)}
        input.marker?.let{field(MARKER_DESCRIPTOR, it)}
    }
    return serializer.toByteArray()
}
