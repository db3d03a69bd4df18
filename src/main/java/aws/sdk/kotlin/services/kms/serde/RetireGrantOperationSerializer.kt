/*
 * Turns a RetireGrantRequest into an HTTP POST to the root path whose body is a JSON object
 * holding the request's set fields. The serializer class fixes the method, the path and the
 * Content-Type. It then hands the request to serializeRetireGrantOperationBody, which builds the
 * field descriptors, writes each non-null member and returns the bytes that become the body.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.RetireGrantRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class RetireGrantOperationSerializer : HttpSerializer.NonStreaming<RetireGrantRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: RetireGrantRequest
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST

        builder.url {
            path.encoded = "/"
        }

        // Fields appear in the body in the order of the calls inside serializeStruct: DryRun,
        // GrantId, GrantToken, KeyId. A null member is left out rather than written as null.
        val bodyBytes = serializeRetireGrantOperationBody(context, input)
        builder.body = HttpBody.fromBytes(bodyBytes)

        // default Content-Type header for non-empty bodies
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the builder and adds the JSON 1.1 type
            // only when none is present.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}

private fun serializeRetireGrantOperationBody(context: ExecutionContext, input: RetireGrantRequest): ByteArray {
    val serializer = JsonSerializer()

    val DRYRUN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DryRun"))

    val GRANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantId"))

    val GRANTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantToken"))

    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DRYRUN_DESCRIPTOR)
        field(GRANTID_DESCRIPTOR)
        field(GRANTTOKEN_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Example: dryRun = true and grantToken = "t", with the others null, gives
        // {"DryRun":true,"GrantToken":"t"}; with all four null the object has no members.
        input.dryRun?.let { field(DRYRUN_DESCRIPTOR, it) }
        input.grantId?.let { field(GRANTID_DESCRIPTOR, it) }
        input.grantToken?.let { field(GRANTTOKEN_DESCRIPTOR, it) }
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
