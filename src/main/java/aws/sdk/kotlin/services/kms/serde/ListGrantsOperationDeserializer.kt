/*
 * Turns a ListGrants HTTP reply into either a ListGrantsResponse or a thrown exception. The
 * deserializer checks the status first and sends failures to throwListGrantsError. That function
 * reads the error code, hands the call to the matching per-code exception deserializer, attaches
 * metadata and throws. Success bodies go to deserializeListGrantsOperationBody, which fills a
 * builder field by field. The builder then passes through correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ListGrantsResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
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

class ListGrantsOperationDeserializer : HttpDeserializer.NonStreaming<ListGrantsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListGrantsResponse {
        val response = call.response
        // Non-2xx responses never return: the error function throws, so the builder below only
        // sees success bodies.
        if (!response.status.isSuccess()) throwListGrantsError(context, call, payload)
        val builder = ListGrantsResponse.Builder()
        // A null payload skips parsing entirely, so correctErrors and build run on a builder with
        // no fields set.
        if (payload != null) {
            deserializeListGrantsOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Returns Nothing: every path ends in a throw, which is what lets the caller treat the status
 * check as a guard.
 */
internal fun throwListGrantsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // The copied call carries the payload-wrapped response, and it is this call, not the original,
    // that the per-code deserializers and the metadata step receive.
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error envelope itself cannot be parsed, a generic KmsException wrapping the cause is
    // thrown, with response metadata but null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // Codes are matched as exact strings, so "NotFoundException" picks
    // NotFoundExceptionDeserializer. Any other code, including a missing one, falls to a plain
    // KmsException carrying the parsed message.
    val exception = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidMarkerException" -> InvalidMarkerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantIdException" -> InvalidGrantIdExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }

    // Runs for whichever exception was chosen, the fallback included, so every thrown error from
    // this path carries the response and error details.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)

    throw exception
}

/**
 * Descriptors are rebuilt on each call; findNextFieldIndex maps each JSON key to one of these
 * descriptors' indexes.
 */
internal fun deserializeListGrantsOperationBody(builder: ListGrantsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val GRANTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Grants"))
    val NEXTMARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextMarker"))
    val TRUNCATED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Truncated"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTS_DESCRIPTOR)
        field(NEXTMARKER_DESCRIPTOR)
        field(TRUNCATED_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads keys until findNextFieldIndex returns null at the end of the object; keys matching
        // no descriptor are skipped rather than rejected.
        loop@while (true) {
            when(findNextFieldIndex()) {
                // A fresh list replaces any earlier value. A JSON null element throws
                // DeserializationException instead of being added as null.
                GRANTS_DESCRIPTOR.index -> builder.grants = buildList {
                    deserializer.deserializeList(GRANTS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                    deserializeGrantListEntryDocument(deserializer)
                                } else throw DeserializationException("Invalid server response, missing required field from 'Grants'.")
                            add(el0)
                        }
                    }
                }
                // If a key repeats in the body, the later value overwrites the earlier one on the
                // builder.
                NEXTMARKER_DESCRIPTOR.index -> builder.nextMarker = deserializeString()
                TRUNCATED_DESCRIPTOR.index -> builder.truncated = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
