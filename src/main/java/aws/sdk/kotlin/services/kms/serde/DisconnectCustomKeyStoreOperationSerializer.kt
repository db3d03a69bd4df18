/*
 * Builds the HTTP request for DisconnectCustomKeyStore as a POST to path "/", whose body is the
 * JSON produced by serializeDisconnectCustomKeyStoreOperationBody.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DisconnectCustomKeyStoreRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DisconnectCustomKeyStoreOperationSerializer : HttpSerializer.NonStreaming<DisconnectCustomKeyStoreRequest> {
    override fun serialize(context: ExecutionContext, input: DisconnectCustomKeyStoreRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        builder.body = HttpBody.fromBytes(serializeDisconnectCustomKeyStoreOperationBody(context, input))
        // The JSON 1.1 Content-Type is added only for a non-empty body, and setMissing leaves any
        // Content-Type header already on the builder unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
