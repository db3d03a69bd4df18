/*
 * Builds the HTTP request for GetKeyPolicy as a POST to path "/" whose body is the JSON produced
 * by serializeGetKeyPolicyOperationBody.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetKeyPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetKeyPolicyOperationSerializer : HttpSerialize<GetKeyPolicyRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetKeyPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }

        val body = serializeGetKeyPolicyOperationBody(context, input)
        builder.body = ByteArrayContent(body)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the builder, and the JSON 1.1 type is
            // added only when the body is not HttpBody.Empty.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
