/*
 * Converts a ScheduleKeyDeletion reply into either a thrown exception or a filled response
 * builder. throwScheduleKeyDeletionError parses the error code, maps five known codes to typed
 * exceptions and every other code to KmsException, attaches metadata, and throws; it never
 * returns. deserializeScheduleKeyDeletionOperationBody sets four members on the builder in
 * whatever order they appear in the JSON.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KeyState
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ScheduleKeyDeletionResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun throwScheduleKeyDeletionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Both copies carry the payload so that the typed deserializers and setAseErrorMetadata can
    // see it. Only the code parse reads the original response headers.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // The code may come from a header or from the body. ErrorRepliesTest shows both an
        // X-Amzn-ErrorType header and a prefixed __type member being accepted.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = KmsException(message = "Failed to parse response as 'awsJson1_1' error", cause = ex)
        err.setAseErrorMetadata(wrappedCall.response, null)
        throw err
    }

    // A code this operation does not list gives KmsException(errorDetails.message). That code then
    // survives only through the metadata set afterwards.
    val ex = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeScheduleKeyDeletionOperationBody(builder: ScheduleKeyDeletionResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val DELETIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("DeletionDate"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYSTATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyState"))
    val PENDINGWINDOWINDAYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("PendingWindowInDays"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DELETIONDATE_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYSTATE_DESCRIPTOR)
        field(PENDINGWINDOWINDAYS_DESCRIPTOR)
    }
    // Members may arrive in any order. A repeated member overwrites the earlier value, because
    // each branch assigns to the builder directly.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Parsed as epoch seconds, which may carry a fractional part.
                DELETIONDATE_DESCRIPTOR.index -> builder.deletionDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                // The wire string is converted through fromValue; an unknown state becomes SdkUnknown.
                KEYSTATE_DESCRIPTOR.index -> builder.keyState = KeyState.fromValue(deserializeString())
                // PendingWindowInDays is read as an Int; for example, 7 in the OperationsTest
                // reply.
                PENDINGWINDOWINDAYS_DESCRIPTOR.index -> builder.pendingWindowInDays = deserializeInt()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
