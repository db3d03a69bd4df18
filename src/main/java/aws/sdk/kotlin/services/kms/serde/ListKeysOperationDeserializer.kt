/*
 * Turns the HTTP reply of a KMS ListKeys call into either a ListKeysResponse or a thrown
 * exception. deserialize checks the status first. Failures go to throwListKeysError, which returns
 * Nothing, so body parsing only happens on success. Successful bodies are read by
 * deserializeListKeysOperationBody, which walks the JSON object key by key against the descriptors
 * and fills the builder. On the error path, the parsed error code picks a specific exception
 * deserializer, with KmsException as the fallback.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KeyListEntry
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ListKeysResponse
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

class ListKeysOperationDeserializer : HttpDeserializer.NonStreaming<ListKeysResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListKeysResponse {
        val response = call.response
        // Because throwListKeysError returns Nothing, a non-success status never reaches the
        // builder below.
        if (!response.status.isSuccess()) throwListKeysError(context, call, payload)

        val builder = ListKeysResponse.Builder()
        // A null payload leaves every field at its builder default instead of failing.
        if (payload != null) {
            deserializeListKeysOperationBody(builder, payload)
        }
        // correctErrors runs after the body has set whatever fields it carried and before build,
        // so it sees the parsed state.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListKeysError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // Both the specific exception deserializers and setAseErrorMetadata receive this copy, whose
    // response comes from withPayload(payload), rather than the original call.
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // The error code picks the exception type; for example, "InvalidMarkerException" goes to
    // InvalidMarkerExceptionDeserializer, and any code not listed falls through to a KmsException
    // carrying the parsed message.
    val exception = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidMarkerException" -> InvalidMarkerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }

    // Metadata is attached to whichever exception was chosen, using the wrapped response and the
    // parsed details.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

/**
 * Each descriptor pairs a JSON member name with its kind, and OBJ_DESCRIPTOR groups them so
 * findNextFieldIndex can report which one the next key matches.
 */
private val KEYS_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Keys"))
private val NEXTMARKER_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextMarker"))
private val TRUNCATED_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Truncated"))
private val OBJ_DESCRIPTOR: SdkObjectDescriptor = SdkObjectDescriptor.build {
    field(KEYS_DESCRIPTOR)
    field(NEXTMARKER_DESCRIPTOR)
    field(TRUNCATED_DESCRIPTOR)
}

internal fun deserializeListKeysOperationBody(builder: ListKeysResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each pass reads one member, and findNextFieldIndex returning null at the object's end
        // stops the loop. Keys that match no descriptor are passed over by skipValue, so extra
        // members in the reply do not fail parsing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                KEYS_DESCRIPTOR.index -> builder.keys =
                    deserializer.deserializeList(KEYS_DESCRIPTOR) {
                        val col0 = mutableListOf<KeyListEntry>()
                        while (hasNextElement()) {
                            // A null element inside Keys throws instead of being dropped; for
                            // example, [{...}, null] fails on the second element.
                            val el0 = if (nextHasValue()) { deserializeKeyListEntryDocument(deserializer) } else throw DeserializationException("Invalid server response, missing required field from 'Keys'.")
                            col0.add(el0)
                        }
                        col0
                    }
                NEXTMARKER_DESCRIPTOR.index -> builder.nextMarker = deserializeString()
                TRUNCATED_DESCRIPTOR.index -> builder.truncated = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
