/*
 * Builds the HTTP request for deleting imported key material. It is a POST to the root path, and
 * its body is the JSON that serializeDeleteImportedKeyMaterialOperationBody produces from the
 * request.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DeleteImportedKeyMaterialRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteImportedKeyMaterialOperationSerializer : HttpSerializer.NonStreaming<DeleteImportedKeyMaterialRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteImportedKeyMaterialRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeDeleteImportedKeyMaterialOperationBody(context, input))
        // serializeStruct always writes at least an empty object, so the body is normally
        // non-empty and gets this header. setMissing leaves any Content-Type already on the
        // builder untouched.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
