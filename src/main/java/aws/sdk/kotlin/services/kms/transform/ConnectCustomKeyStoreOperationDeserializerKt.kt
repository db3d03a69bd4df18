/*
 * Converts a failed ConnectCustomKeyStore call into a thrown exception. It reads the whole body
 * once and gets the error code and message from the headers and payload. It then picks an
 * exception deserializer by that code, or falls back to a generic KmsException, attaches the error
 * metadata and throws.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Error parser for the ConnectCustomKeyStore operation
 */
internal suspend fun throwConnectCustomKeyStoreError(context: ExecutionContext, call: HttpCall): Nothing {
    // Reading consumes the body, so the wrapped response and copied call carry these bytes for the
    // per-code deserializers to read again.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val errCall = call.copy(response = wrappedResponse)
    val errDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error itself can't be parsed, a KmsException wrapping the cause is thrown, with
        // metadata but no error details.
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    val ex = when(errDetails.code) {
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, errCall)
        "CloudHsmClusterInvalidConfigurationException" -> CloudHsmClusterInvalidConfigurationExceptionDeserializer().deserialize(context, errCall)
        "CloudHsmClusterNotActiveException" -> CloudHsmClusterNotActiveExceptionDeserializer().deserialize(context, errCall)
        "CustomKeyStoreInvalidStateException" -> CustomKeyStoreInvalidStateExceptionDeserializer().deserialize(context, errCall)
        "CustomKeyStoreNotFoundException" -> CustomKeyStoreNotFoundExceptionDeserializer().deserialize(context, errCall)
        // fallback to generic service exception
        else -> KmsException(errDetails.message)
    }

    // Metadata is attached for both a specific and a generic exception, using the parsed code and
    // message.
    setAseErrorMetadata(ex, wrappedResponse, errDetails)
    throw ex
}
