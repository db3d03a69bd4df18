/*
 * Builds the HTTP request for ConnectCustomKeyStore: a POST to the root path whose body is the
 * JSON from serializeConnectCustomKeyStoreOperationBody.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ConnectCustomKeyStoreRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ConnectCustomKeyStoreOperationSerializer : HttpSerialize<ConnectCustomKeyStoreRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ConnectCustomKeyStoreRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        // The check below adds Content-Type application/x-amz-json-1.1 only when the body is not
        // HttpBody.Empty and no Content-Type is set yet, so an earlier header is kept.
        builder.body = ByteArrayContent(serializeConnectCustomKeyStoreOperationBody(context, input))
        // set default Content-Type header if one has not been set by the body serialization
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        return builder
    }
}
