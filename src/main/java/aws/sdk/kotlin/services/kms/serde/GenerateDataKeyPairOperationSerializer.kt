/*
 * Builds the HTTP request for GenerateDataKeyPair. It is a POST to the root path, with the body
 * produced by serializeGenerateDataKeyPairOperationBody wrapped as bytes.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GenerateDataKeyPairOperationSerializer() : HttpSerializer.NonStreaming<GenerateDataKeyPairRequest> {
    override fun serialize(context: ExecutionContext, input: GenerateDataKeyPairRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url { path.encoded = "/" }
        builder.body = HttpBody.fromBytes(serializeGenerateDataKeyPairOperationBody(context, input))
        // Content-Type is added only when a body exists and only if not already set, because
        // setMissing keeps any value placed earlier.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
