/*
 * Builds the HTTP request for this operation: a POST to the root path whose body is the serialized
 * request bytes, tagged as JSON 1.1 content.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairWithoutPlaintextRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GenerateDataKeyPairWithoutPlaintextOperationSerializer : HttpSerialize<GenerateDataKeyPairWithoutPlaintextRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GenerateDataKeyPairWithoutPlaintextRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        val payload = serializeGenerateDataKeyPairWithoutPlaintextOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already present on the builder and adds this one
            // only when none exists.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
