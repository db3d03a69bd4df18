/*
 * Turns a ListResourceTags HTTP response into either a thrown exception or values on a response
 * builder. The error path re-parses the already-read bytes into an error code and message, picks a
 * specific exception by that code, attaches metadata and throws. The body path walks the JSON
 * object's members by descriptor index, filling nextMarker, tags and truncated and skipping
 * members it does not know.
 */
@file:JvmName("ListResourceTagsOperationDeserializerKt")

package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ListResourceTagsResponse
import aws.sdk.kotlin.services.kms.model.Tag
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwListResourceTagsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body was already read into payload, so the response is re-wrapped around those bytes
    // for the metadata and each exception deserializer.
    val wrappedResponse = call.response.withPayload(payload)
    // The copied call carries the re-wrapped response, so each exception deserializer reads the
    // same bytes instead of an already-consumed body.
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the headers and payload cannot be parsed into a code and message, a KmsException wrapping
    // the cause is thrown, with metadata attached but no error details (null).
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Codes not listed fall back to a plain KmsException that carries only the parsed message.
    val ex = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidMarkerException" -> InvalidMarkerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    // Metadata is attached to both the specific and the fallback exception before throwing.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)

    throw ex
}

internal fun deserializeListResourceTagsOperationBody(builder: ListResourceTagsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The object descriptor gives each field an index, and findNextFieldIndex reports the index of
    // the next member read.
    val NEXTMARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextMarker"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val TRUNCATED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Truncated"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTMARKER_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TRUNCATED_DESCRIPTOR)
    }

    // Members absent from the body leave the matching builder properties untouched.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index means the object has ended, which exits the loop; unknown member names
            // reach else and are skipped, so extra members are tolerated.
            when (findNextFieldIndex()) {
                NEXTMARKER_DESCRIPTOR.index -> builder.nextMarker = deserializeString()
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeList(TAGS_DESCRIPTOR) {
                    val col0 = mutableListOf<Tag>()
                    while (hasNextElement()) {
                        // JSON nulls inside Tags are consumed and dropped; for example, [tagA,
                        // null, tagB] yields a list of two tags.
                        if (nextHasValue()) {
                            val el0 = deserializeTagDocument(deserializer)
                            col0.add(el0)
                        } else {
                            deserializeNull()
                        }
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
