/*
 * Builds the HTTP POST for RevokeGrant. The serializer class sets the method, the root path, the
 * body and a default Content-Type. serializeRevokeGrantOperationBody writes DryRun, GrantId and
 * KeyId into one JSON object, skipping any that are null, so the body has at most three fields.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.RevokeGrantRequest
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

class RevokeGrantOperationSerializer : HttpSerializer.NonStreaming<RevokeGrantRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: RevokeGrantRequest
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST

        builder.url {
            path.encoded = "/"
        }

        val bodyBytes = serializeRevokeGrantOperationBody(context, input)
        builder.body = HttpBody.fromBytes(bodyBytes)

        // default Content-Type header for non-empty bodies
        if (builder.body !is HttpBody.Empty) {
            // An existing Content-Type is left as it is; only a missing one is filled with the
            // JSON 1.1 type.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}

private fun serializeRevokeGrantOperationBody(context: ExecutionContext, input: RevokeGrantRequest): ByteArray {
    val serializer = JsonSerializer()

    val DRYRUN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DryRun"))

    val GRANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantId"))

    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))

    // The object descriptor lists all three fields, while the write step below emits only the
    // non-null ones.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DRYRUN_DESCRIPTOR)
        field(GRANTID_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.dryRun?.let { field(DRYRUN_DESCRIPTOR, it) }
        // Example: grantId = "g" and keyId = "k", with dryRun null, gives
        // {"GrantId":"g","KeyId":"k"}, in the order of these calls.
        input.grantId?.let { field(GRANTID_DESCRIPTOR, it) }
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
