/*
 * Builds the HTTP request for GenerateDataKeyWithoutPlaintext as a POST to the root path. Its body
 * is the byte array returned by serializeGenerateDataKeyWithoutPlaintextOperationBody.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GenerateDataKeyWithoutPlaintextRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GenerateDataKeyWithoutPlaintextOperationSerializer : HttpSerialize<GenerateDataKeyWithoutPlaintextRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GenerateDataKeyWithoutPlaintextRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        // The body is assigned before the header check below, so that check sees the new content.
        val payload = serializeGenerateDataKeyWithoutPlaintextOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
            // Content-Type is added only for a non-Empty body, and setMissing leaves in place any
            // Content-Type already present on the builder.
            if (builder.body !is HttpBody.Empty) {
                builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
            }
        return builder
    }
}
