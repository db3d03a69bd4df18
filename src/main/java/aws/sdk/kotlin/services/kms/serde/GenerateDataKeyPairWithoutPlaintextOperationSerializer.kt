/*
 * Builds the outgoing request for the key-pair-without-plaintext call: a POST to path "/" whose
 * JSON body holds the request fields. serialize hands the body to the body function, wraps the
 * returned bytes, and sets the content type only when the body is not empty and no Content-Type
 * header is present yet.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairWithoutPlaintextRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class GenerateDataKeyPairWithoutPlaintextOperationSerializer : HttpSerializer.NonStreaming<GenerateDataKeyPairWithoutPlaintextRequest> {
    override fun serialize(context: ExecutionContext, input: GenerateDataKeyPairWithoutPlaintextRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }

        val payload = serializeGenerateDataKeyPairWithoutPlaintextOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps any Content-Type header already present, and the Empty check keeps the
        // header off a request that has no body.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeGenerateDataKeyPairWithoutPlaintextOperationBody(context: ExecutionContext, input: GenerateDataKeyPairWithoutPlaintextRequest): ByteArray {
    val serializer = JsonSerializer()
    val DRYRUN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DryRun"))
    val ENCRYPTIONCONTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EncryptionContext"))
    val GRANTTOKENS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("GrantTokens"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYPAIRSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyPairSpec"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DRYRUN_DESCRIPTOR)
        field(ENCRYPTIONCONTEXT_DESCRIPTOR)
        field(GRANTTOKENS_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYPAIRSPEC_DESCRIPTOR)
    }

    // Null fields are left out of the object rather than written as JSON null; for example, a
    // request with only keyId and keyPairSpec set produces an object with just those two keys.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.dryRun?.let { field(DRYRUN_DESCRIPTOR, it) }
        if (input.encryptionContext != null) {
            mapField(ENCRYPTIONCONTEXT_DESCRIPTOR) {
                // Each map entry is written as a key with a string value, in the map's own
                // iteration order.
                input.encryptionContext.forEach { (key, value) -> entry(key, value) }
            }
        }
        if (input.grantTokens != null) {
            listField(GRANTTOKENS_DESCRIPTOR) {
                // Grant tokens are written as a JSON array of strings in list order.
                for (el0 in input.grantTokens) {
                    serializeString(el0)
                }
            }
        }
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        // The enum is written as its .value string.
        input.keyPairSpec?.let { field(KEYPAIRSPEC_DESCRIPTOR, it.value) }
    }
    // The bytes are taken only after serializeStruct has closed the object.
    return serializer.toByteArray()
}
