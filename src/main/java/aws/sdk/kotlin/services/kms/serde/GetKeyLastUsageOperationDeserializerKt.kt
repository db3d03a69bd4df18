/*
 * Handles the GetKeyLastUsage reply in two ways. One function turns an error reply into a thrown
 * exception. Another reads a successful JSON body into the response builder. The error path parses
 * the error code, picks the matching exception deserializer, and attaches error metadata before
 * throwing. The success path walks the top-level object and hands the nested KeyLastUsage object
 * to a private reader on the same deserializer. That nested read must consume exactly that object
 * before the outer loop resumes.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetKeyLastUsageResponse
import aws.sdk.kotlin.services.kms.model.KeyLastUsageData
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun throwGetKeyLastUsageError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt around the already-read payload, and the call is copied with it.
    // Each exception deserializer below therefore gets the body bytes together with the call.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the body can't be parsed as an error at all, a generic KmsException wrapping the parse
    // failure is thrown instead. Its metadata is set from the response with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = KmsException(message = "Failed to parse response as 'awsJson1_1' error", cause = ex)
        err.setAseErrorMetadata(wrappedCall.response, null)
        throw err
    }

    // Each known code maps to its own exception deserializer, which returns the exception rather
    // than throwing it. Any other code yields a plain KmsException carrying the parsed message.
    // For example, the code NotFoundException goes through NotFoundExceptionDeserializer with the
    // wrapped call.
    val ex = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    // Metadata is set after the when, so every branch, generic or specific, gets the same response
    // and error details before the throw.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

/**
 * Only sets fields on the given builder; it neither builds nor calls correctErrors. Members absent
 * from the payload stay unset.
 */
internal fun deserializeGetKeyLastUsageOperationBody(builder: GetKeyLastUsageResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYLASTUSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("KeyLastUsage"))
    val TRACKINGSTARTDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("TrackingStartDate"))
    val KEYCREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("KeyCreationDate"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(KEYLASTUSAGE_DESCRIPTOR)
        field(TRACKINGSTARTDATE_DESCRIPTOR)
        field(KEYCREATIONDATE_DESCRIPTOR)
    }
    // findNextFieldIndex yields the descriptor index of the next known key, or null at the end of
    // the object. Any other result is an unknown key, which skipValue discards. A key that appears
    // twice is assigned twice, so the last value wins.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                // The nested object is read on the same deserializer by its own document function.
                KEYLASTUSAGE_DESCRIPTOR.index -> builder.keyLastUsage = deserializeKeyLastUsageDataDocument(deserializer)
                // Both dates are parsed as epoch seconds, which may carry a fractional part.
                TRACKINGSTARTDATE_DESCRIPTOR.index -> builder.trackingStartDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                KEYCREATIONDATE_DESCRIPTOR.index -> builder.keyCreationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

/**
 * Reads the nested KeyLastUsage object. Keys other than its four members are skipped.
 */
private fun deserializeKeyLastUsageDataDocument(deserializer: Deserializer): KeyLastUsageData {
    val builder = KeyLastUsageData.Builder()
    val CLOUDTRAILEVENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CloudTrailEventId"))
    val KMSREQUESTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsRequestId"))
    val OPERATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Operation"))
    val TIMESTAMP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("Timestamp"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLOUDTRAILEVENTID_DESCRIPTOR)
        field(KMSREQUESTID_DESCRIPTOR)
        field(OPERATION_DESCRIPTOR)
        field(TIMESTAMP_DESCRIPTOR)
    }
    // Same dispatch loop as the outer object, so a repeated key inside KeyLastUsage also keeps its
    // last value.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CLOUDTRAILEVENTID_DESCRIPTOR.index -> builder.cloudTrailEventId = deserializeString()
                KMSREQUESTID_DESCRIPTOR.index -> builder.kmsRequestId = deserializeString()
                // Operation is plain text here, not an enumeration.
                OPERATION_DESCRIPTOR.index -> builder.operation = deserializeString()
                TIMESTAMP_DESCRIPTOR.index -> builder.timestamp = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Unlike the top-level body reader, this nested reader corrects and builds its value itself
    // before returning it to the outer loop.
    builder.correctErrors()
    return builder.build()
}
