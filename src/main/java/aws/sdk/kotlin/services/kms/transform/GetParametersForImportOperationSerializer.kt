/*
 * Builds the HTTP request for GetParametersForImport. It sends a POST to the root path whose body
 * is the JSON produced by serializeGetParametersForImportOperationBody, tagged with the JSON 1.1
 * content type.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetParametersForImportRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetParametersForImportOperationSerializer : HttpSerialize<GetParametersForImportRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetParametersForImportRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url { path = "/" }
        val payload = serializeGetParametersForImportOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // The body here is always ByteArrayContent, so this check passes. setMissing keeps any
        // Content-Type header that is already present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
