/*
 * Builds the HTTP request for the Decrypt operation: a POST to the root path whose body is the
 * JSON from serializeDecryptOperationBody. Content-Type is added only when the body is not
 * HttpBody.Empty, and setMissing leaves a header that is already present unchanged.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DecryptRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DecryptOperationSerializer : HttpSerializer.NonStreaming<DecryptRequest> {
     override fun serialize(context: ExecutionContext, input: DecryptRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeDecryptOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
