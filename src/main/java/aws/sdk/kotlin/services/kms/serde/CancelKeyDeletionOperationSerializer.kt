/*
 * Builds the HTTP request for CancelKeyDeletion: a POST to the root path whose JSON body comes
 * from serializeCancelKeyDeletionOperationBody.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.CancelKeyDeletionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CancelKeyDeletionOperationSerializer : HttpSerializer.NonStreaming<CancelKeyDeletionRequest> {
    override fun serialize(context: ExecutionContext, input: CancelKeyDeletionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // Only the path is set here, so the host and other URL parts come from elsewhere in
            // the request pipeline.
            path.encoded = "/"
        }
        builder.body = HttpBody.fromBytes(serializeCancelKeyDeletionOperationBody(context, input))
        // The JSON 1.1 Content-Type is added only for a non-empty body, and setMissing keeps any
        // value the headers already hold.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
