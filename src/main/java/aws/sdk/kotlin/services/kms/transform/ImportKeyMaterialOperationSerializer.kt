package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ImportKeyMaterialRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ImportKeyMaterialOperationSerializer : HttpSerialize<ImportKeyMaterialRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ImportKeyMaterialRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url { path = "/" }
    
        // All request fields travel in the JSON body; the path is always "/".
        val payload = serializeImportKeyMaterialOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
    
        // setMissing keeps any Content-Type already present on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
