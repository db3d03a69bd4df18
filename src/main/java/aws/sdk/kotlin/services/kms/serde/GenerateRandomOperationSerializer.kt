/*
 * Builds the HTTP request for GenerateRandom as a POST to the root path, with a JSON body holding
 * only the request fields that are set. serialize fixes the method, path and content type and
 * delegates the body to serializeGenerateRandomOperationBody. That function writes each non-null
 * field through its descriptor, and Recipient is written as a nested structure by
 * serializeRecipientInfoDocument.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GenerateRandomRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class GenerateRandomOperationSerializer : HttpSerializer.NonStreaming<GenerateRandomRequest> {

    override fun serialize(context: ExecutionContext, input: GenerateRandomRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed at "/", so nothing about the operation is carried in the URL by
            // this code.
            path.encoded = "/"
        }
        val body = serializeGenerateRandomOperationBody(context, input)
        builder.body = HttpBody.fromBytes(body)
        // Content-Type is added only when the body is not empty, and setMissing keeps any value
        // already set on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeGenerateRandomOperationBody(context: ExecutionContext, input: GenerateRandomRequest): ByteArray {
    val serializer = JsonSerializer()
    val CUSTOMKEYSTOREID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CustomKeyStoreId"))
    val NUMBEROFBYTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("NumberOfBytes"))
    val RECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Recipient"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CUSTOMKEYSTOREID_DESCRIPTOR)
        field(NUMBEROFBYTES_DESCRIPTOR)
        field(RECIPIENT_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null fields are omitted entirely, so a request with no fields set serializes as an empty
        // JSON object.
        input.customKeyStoreId?.let { field(CUSTOMKEYSTOREID_DESCRIPTOR, it) }
        input.numberOfBytes?.let { field(NUMBEROFBYTES_DESCRIPTOR, it) }
        // Recipient is a struct, so it is handed to serializeRecipientInfoDocument instead of
        // being written as a scalar.
        input.recipient?.let { field(RECIPIENT_DESCRIPTOR, it, ::serializeRecipientInfoDocument) }
    }


    return serializer.toByteArray()
}
