/*
 * Turns GetParametersForImport HTTP responses into either a filled response builder or a thrown
 * KmsException. The error path buffers the body once, parses the error code and message, picks a
 * deserializer for that code, and attaches error metadata before throwing. The success path walks
 * the JSON object and copies known fields into the builder.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetParametersForImportResponse
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.util.decodeBase64Bytes

internal suspend fun throwGetParametersForImportError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body stream is read once into memory, so both the error parse and the chosen
    // deserializer can read the same bytes through the copied call.
    val payload = call.response.body.readAll()
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)

    // If the code and message cannot be parsed, a generic KmsException wraps the cause and gets
    // metadata from the buffered response, with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        err.setAseErrorMetadata(responseWithPayload, null)
        throw err
    }

    // Any code not listed yields null, and the code falls back to a plain exception below.
    val deserializer = when(errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer()
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer()
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer()
        "NotFoundException" -> NotFoundExceptionDeserializer()
        "KMSInternalException" -> KmsInternalExceptionDeserializer()
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer()
        else -> null
    }

    val deserialized = deserializer?.deserialize(context, callWithPayload)
    // For example, code "NotFoundException" uses its own deserializer's result, while an unlisted
    // code becomes KmsException(errorDetails.message).
    val exception = deserialized as KmsException? ?: KmsException(errorDetails.message)

    exception.setAseErrorMetadata(responseWithPayload, errorDetails)

    throw exception
}

internal fun deserializeGetParametersForImportOperationBody(builder: GetParametersForImportResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val IMPORTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("ImportToken"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val PARAMETERSVALIDTO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("ParametersValidTo"))
    val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(IMPORTTOKEN_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(PARAMETERSVALIDTO_DESCRIPTOR)
        field(PUBLICKEY_DESCRIPTOR)
    }

    // Each field index is matched to a builder property until findNextFieldIndex returns null.
    // Unknown keys are skipped, and absent keys leave the builder's values unchanged.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                // Blob fields arrive as base64 text and are decoded to bytes here and for
                // PublicKey.
                IMPORTTOKEN_DESCRIPTOR.index -> builder.importToken = deserializeString().decodeBase64Bytes()
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                // The timestamp is read as text and parsed as epoch seconds.
                PARAMETERSVALIDTO_DESCRIPTOR.index -> builder.parametersValidTo = Instant.fromEpochSeconds(deserializeString())
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeString().decodeBase64Bytes()
                null -> break
                else -> skipValue()
            }
        }
    }
}
