/*
 * Turns a ListKeyPolicies HTTP reply into either a thrown exception or a filled response builder.
 * throwListKeyPoliciesError parses the error code from the headers and payload. It builds a typed
 * exception for the five codes it lists and a plain KmsException for any other code, attaches
 * error metadata, and throws, so it never returns. deserializeListKeyPoliciesOperationBody walks
 * the JSON object once and sets nextMarker, policyNames and truncated on the builder, skipping
 * members it does not know.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ListKeyPoliciesResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwListKeyPoliciesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The copies of the response and the call carry the payload bytes. Every later step uses these
    // copies, while the code parse below reads the headers of the original response.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed still ends in a KmsException. The exception keeps the parse
        // failure as its cause and gets response metadata with null error details.
        val err = KmsException(message = "Failed to parse response as 'awsJson1_1' error", cause = ex)
        err.setAseErrorMetadata(wrappedCall.response, null)
        throw err
    }

    // Codes match exactly, case included: the wire code "KMSInternalException" maps to
    // KmsInternalExceptionDeserializer. Any code outside these five, such as
    // LimitExceededException, falls to a plain KmsException that carries only the message.
    val ex = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    // The metadata is set on whichever exception was chosen, so the error code and request id are
    // attached on the typed path and on the fallback path.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListKeyPoliciesOperationBody(builder: ListKeyPoliciesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTMARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextMarker"))
    val POLICYNAMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("PolicyNames"))
    val TRUNCATED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Truncated"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTMARKER_DESCRIPTOR)
        field(POLICYNAMES_DESCRIPTOR)
        field(TRUNCATED_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                NEXTMARKER_DESCRIPTOR.index -> builder.nextMarker = deserializeString()
                // A JSON null inside PolicyNames throws DeserializationException instead of adding
                // a null. For example, ["a",null] fails the whole reply, not just the one element.
                POLICYNAMES_DESCRIPTOR.index -> builder.policyNames = deserializer.deserializeList(POLICYNAMES_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'PolicyNames'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                TRUNCATED_DESCRIPTOR.index -> builder.truncated = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
