/*
 * Turns a ListKeys HTTP response into either a thrown KMS exception or filled fields on a response
 * builder. On the error path, the body is read into memory once and placed in a copied call. That
 * lets the error-code parse and the specific exception deserializer both read the same payload.
 * The body decoder walks the JSON object one field at a time, setting keys, nextMarker and
 * truncated on the builder, and it skips fields it does not list.
 */
@file:JvmName("ListKeysOperationDeserializerKt")

package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.KeyListEntry
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ListKeysResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwListKeysError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is buffered here because two steps read it below: the error-details parse and the
    // per-code exception deserializer, which gets wrappedCall.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error details cannot be parsed, a generic KmsException is thrown with the parse
        // failure as its cause, and its metadata is set with no error details.
        val e = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // Each known error code maps to its modeled exception, so "InvalidMarkerException" goes
    // through InvalidMarkerExceptionDeserializer. Any other code, including a missing one, becomes
    // a generic KmsException that carries the parsed message.
    val e = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidMarkerException" -> InvalidMarkerExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }

    // Response and error details are attached to whichever exception was chosen, so every thrown
    // error carries the same metadata.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeListKeysOperationBody(builder: ListKeysResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    // Descriptors are rebuilt on each call, and findNextFieldIndex matches their index values
    // against the fields added to OBJ_DESCRIPTOR below.
    val KEYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Keys"))
    val NEXTMARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextMarker"))
    val TRUNCATED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Truncated"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYS_DESCRIPTOR)
        field(NEXTMARKER_DESCRIPTOR)
        field(TRUNCATED_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when findNextFieldIndex returns null, meaning the object has no more
        // fields. Unlisted fields are consumed by skipValue, so extra keys in the response do not
        // stop parsing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                KEYS_DESCRIPTOR.index -> builder.keys =
                    deserializer.deserializeList(KEYS_DESCRIPTOR) {
                        val col0 = mutableListOf<KeyListEntry>()
                        while (hasNextElement()) {
                            // Null array elements are consumed and dropped rather than added, so a
                            // Keys array of one entry followed by null yields a one-element list.
                            val el0 = if (nextHasValue()) {
                                deserializeKeyListEntryDocument(deserializer)
                            } else { deserializeNull(); continue }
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
