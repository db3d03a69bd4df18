/*
 * Builds the HTTP request for a ReEncrypt call: a POST to the root path whose body is the byte
 * array produced by serializeReEncryptOperationBody, labelled with the JSON 1.1 content type.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ReEncryptRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ReEncryptOperationSerializer : HttpSerialize<ReEncryptRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ReEncryptRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }

        val payload = serializeReEncryptOperationBody(context, input)
        builder.body = ByteArrayContent(payload)

        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the builder and fills it in only when
            // absent.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }


        return builder
    }
}
