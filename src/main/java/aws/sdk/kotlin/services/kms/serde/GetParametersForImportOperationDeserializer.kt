/*
 * Turns the HTTP reply of the KMS GetParametersForImport call into a
 * GetParametersForImportResponse, or throws a KMS exception. deserialize checks the status first
 * and hands failures to throwGetParametersForImportError, which never returns. Success bodies are
 * read by deserializeGetParametersForImportOperationBody into a builder, which deserialize then
 * corrects and builds.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetParametersForImportResponse
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

class GetParametersForImportOperationDeserializer : HttpDeserializer.NonStreaming<GetParametersForImportResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetParametersForImportResponse {
        val response = call.response
        // Non-2xx responses never return: the error function throws, so the builder below only
        // sees success bodies.
        if (!response.status.isSuccess()) throwGetParametersForImportError(context, call, payload)
        val builder = GetParametersForImportResponse.Builder()
        if (payload != null) {
            deserializeGetParametersForImportOperationBody(builder, payload)
        }
        // This runs even when the payload was null and no field was set, so a success reply with
        // no body still goes through the same correction before build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGetParametersForImportError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // The copied call wraps a response built with the payload, and this wrapped call is what each
    // exception deserializer below receives.
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val httpResponse = wrappedCall.response
        val err = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, httpResponse, null)
        throw err
    }

    // Error codes not listed here give null, which the elvis below turns into a plain KmsException
    // that carries only the service message.
    val deserializer = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer()
"KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer()
"DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer()
"NotFoundException" -> NotFoundExceptionDeserializer()
"KMSInternalException" -> KmsInternalExceptionDeserializer()
"UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer()
        else -> null
    }

    val ex = deserializer?.deserialize(context, wrappedCall, payload)
        ?: KmsException(errorDetails.message)
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeGetParametersForImportOperationBody(builder: GetParametersForImportResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on every call, and the when branches below match on the index
    // each descriptor gets in OBJ_DESCRIPTOR.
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
deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
            loop@while(true) {
                // findNextFieldIndex returns null at the end of the object. Unknown keys are
                // skipped, absent keys leave builder fields unset, and a repeated key overwrites
                // the earlier value.
                when (findNextFieldIndex()) {
                    IMPORTTOKEN_DESCRIPTOR.index -> builder.importToken = deserializeByteArray()
KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
// The timestamp is read as epoch seconds, so a value of 86400 becomes the instant one day after
// 1970-01-01T00:00:00Z.
PARAMETERSVALIDTO_DESCRIPTOR.index -> builder.parametersValidTo = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeByteArray()
                    null -> break@loop
                    else -> skipValue()
                }
            }
        }
}
