/*
 * Builds the HTTP request for a GenerateRandom call: a POST to the root path whose body is the
 * JSON produced by serializeGenerateRandomOperationBody, tagged with the AWS JSON 1.1 content
 * type.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GenerateRandomRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GenerateRandomOperationSerializer : HttpSerialize<GenerateRandomRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GenerateRandomRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }

        // Every request field travels in this JSON body; nothing is put in the URL path, query or
        // headers.
        val payload = serializeGenerateRandomOperationBody(context, input)
        builder.body = ByteArrayContent(payload)

        // set Content-Type if not already set and we have a body
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")

        return builder
    }
}
