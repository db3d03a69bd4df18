/*
 * Builds the HTTP request for a KMS Verify call. The request is always a POST to the root path,
 * and its body holds the bytes produced by serializeVerifyOperationBody.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.VerifyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class VerifyOperationSerializer : HttpSerialize<VerifyRequest> {
    override suspend fun serialize(context: ExecutionContext, input: VerifyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        val payload = serializeVerifyOperationBody(context, input)
        // The serialized bytes are wrapped as fixed-length content for the request body.
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing adds the awsJson 1.1 content type only when no Content-Type header is
            // already present, so any value set earlier is kept.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
