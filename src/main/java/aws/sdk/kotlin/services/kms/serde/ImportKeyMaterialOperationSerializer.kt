/*
 * Builds the HTTP request for importing key material: a POST to the root path whose body is the
 * JSON document produced by serializeImportKeyMaterialOperationBody, with the JSON 1.1 content
 * type added when a body is present.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ImportKeyMaterialRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ImportKeyMaterialOperationSerializer : HttpSerializer.NonStreaming<ImportKeyMaterialRequest> {
    override fun serialize(context: ExecutionContext, input: ImportKeyMaterialRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }

        // Request fields travel only in the body; the path stays fixed at the root.
        val payload = serializeImportKeyMaterialOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder in place.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
