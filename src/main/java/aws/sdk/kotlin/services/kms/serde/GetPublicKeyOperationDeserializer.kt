/*
 * Turns the HTTP reply of the KMS GetPublicKey call into a GetPublicKeyResponse, or throws a KMS
 * exception. deserialize sends failed statuses to throwGetPublicKeyError, which parses the error
 * envelope, picks a modeled exception by error code and always throws. Success bodies go to
 * deserializeGetPublicKeyOperationBody, which fills the response builder from one JSON object,
 * including three lists of algorithm enums. deserialize then corrects the builder and builds it.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.CustomerMasterKeySpec
import aws.sdk.kotlin.services.kms.model.EncryptionAlgorithmSpec
import aws.sdk.kotlin.services.kms.model.GetPublicKeyResponse
import aws.sdk.kotlin.services.kms.model.KeyAgreementAlgorithmSpec
import aws.sdk.kotlin.services.kms.model.KeySpec
import aws.sdk.kotlin.services.kms.model.KeyUsageType
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.SigningAlgorithmSpec
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class GetPublicKeyOperationDeserializer : HttpDeserializer.NonStreaming<GetPublicKeyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetPublicKeyResponse {
        // throwGetPublicKeyError returns Nothing, so control never reaches the builder when the
        // status is not a success.
        if (!call.response.status.isSuccess()) {
            throwGetPublicKeyError(context, call, payload)
        }
        val builder = GetPublicKeyResponse.Builder()
        if (payload != null) {
            deserializeGetPublicKeyOperationBody(builder, payload)
        }
        // This still runs when the payload was null, so a success reply with no body yields a
        // built response in which no fields were read.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGetPublicKeyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The copied call carries a response built with the payload, and this wrapped call is what
    // each modeled deserializer and the metadata step receive.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // An unparsable error envelope ends here with a generic KmsException that wraps the cause
        // and has null error details, so no mapping by code is tried.
        val e = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // Map the service error code to its modeled exception; unknown codes become a generic KmsException
    val e = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(message = errorDetails.message)
    }

    // Modeled and generic exceptions alike get the parsed error details and the wrapped response
    // attached before the throw.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeGetPublicKeyOperationBody(builder: GetPublicKeyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor pairs a JSON key with its kind. The List kinds make their branches read
    // arrays, while the Enum kinds are still read as strings and converted with fromValue.
    val CUSTOMERMASTERKEYSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("CustomerMasterKeySpec"))
    val ENCRYPTIONALGORITHMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EncryptionAlgorithms"))
    val KEYAGREEMENTALGORITHMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("KeyAgreementAlgorithms"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeySpec"))
    val KEYUSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyUsage"))
    val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))
    val SIGNINGALGORITHMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SigningAlgorithms"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CUSTOMERMASTERKEYSPEC_DESCRIPTOR)
        field(ENCRYPTIONALGORITHMS_DESCRIPTOR)
        field(KEYAGREEMENTALGORITHMS_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYSPEC_DESCRIPTOR)
        field(KEYUSAGE_DESCRIPTOR)
        field(PUBLICKEY_DESCRIPTOR)
        field(SIGNINGALGORITHMS_DESCRIPTOR)
    }

    // Keys are handled in whatever order the JSON has them. Keys missing from the reply leave
    // their builder fields unset, and unknown keys go to skipValue.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                // The four enum-typed members arrive as strings and are each converted with
                // fromValue of their own enum type.
                CUSTOMERMASTERKEYSPEC_DESCRIPTOR.index -> builder.customerMasterKeySpec = CustomerMasterKeySpec.fromValue(deserializeString())
                // An empty JSON array gives an empty list, while an absent key leaves
                // encryptionAlgorithms unset. The three list branches differ only in element type
                // and error text.
                ENCRYPTIONALGORITHMS_DESCRIPTOR.index -> builder.encryptionAlgorithms = deserializer.deserializeList(ENCRYPTIONALGORITHMS_DESCRIPTOR) {
                    val col0 = mutableListOf<EncryptionAlgorithmSpec>()
                    while (hasNextElement()) {
                        // A null element is rejected rather than dropped. For example, an array of
                        // two entries whose second is null throws DeserializationException on that
                        // second entry instead of yielding a one-element list.
                        val el0 = if (nextHasValue()) {
                            EncryptionAlgorithmSpec.fromValue(deserializeString())
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'EncryptionAlgorithms'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                KEYAGREEMENTALGORITHMS_DESCRIPTOR.index -> builder.keyAgreementAlgorithms = deserializer.deserializeList(KEYAGREEMENTALGORITHMS_DESCRIPTOR) {
                    val col0 = mutableListOf<KeyAgreementAlgorithmSpec>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            KeyAgreementAlgorithmSpec.fromValue(deserializeString())
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'KeyAgreementAlgorithms'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                KEYSPEC_DESCRIPTOR.index -> builder.keySpec = KeySpec.fromValue(deserializeString())
                KEYUSAGE_DESCRIPTOR.index -> builder.keyUsage = KeyUsageType.fromValue(deserializeString())
                // PublicKey is read as a blob, and the resulting byte array goes into the builder
                // as is.
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeByteArray()
                SIGNINGALGORITHMS_DESCRIPTOR.index -> builder.signingAlgorithms = deserializer.deserializeList(SIGNINGALGORITHMS_DESCRIPTOR) {
                    val col0 = mutableListOf<SigningAlgorithmSpec>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            SigningAlgorithmSpec.fromValue(deserializeString())
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'SigningAlgorithms'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // findNextFieldIndex gives null once the object is closed. This unlabeled break
                // ends the enclosing while, because a break inside when targets the loop.
                null -> break
                else -> skipValue()
            }
        }
    }
}
