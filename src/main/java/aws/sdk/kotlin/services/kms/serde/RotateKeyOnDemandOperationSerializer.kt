/*
 * Builds the HTTP request for RotateKeyOnDemand: a POST to the root path whose body is the JSON
 * made by serializeRotateKeyOnDemandOperationBody.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.RotateKeyOnDemandRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class RotateKeyOnDemandOperationSerializer : HttpSerializer.NonStreaming<RotateKeyOnDemandRequest> {
    override fun serialize(context: ExecutionContext, input: RotateKeyOnDemandRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path is fixed at "/" and set as already-encoded text.
        builder.url.path.encoded = "/"
        val payload = serializeRotateKeyOnDemandOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is added only when there is a body, and setMissing keeps any value that is
        // already set.
        if(builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
