/*
 * Builds the HTTP request for UpdateCustomKeyStore: a POST to the root path whose body holds the
 * bytes from serializeUpdateCustomKeyStoreOperationBody, labelled with the JSON 1.1 content type.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.UpdateCustomKeyStoreRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateCustomKeyStoreOperationSerializer : HttpSerialize<UpdateCustomKeyStoreRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateCustomKeyStoreRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed at "/" and takes nothing from the input.
            path = "/"
        }
        builder.body = ByteArrayContent(serializeUpdateCustomKeyStoreOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already present on the builder in place.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
