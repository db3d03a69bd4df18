/*
 * Builds an InvalidCiphertextException from an HTTP error response. A fresh builder is filled from
 * the JSON payload when one exists, then corrected and built.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.InvalidCiphertextException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class InvalidCiphertextExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidCiphertextException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidCiphertextException {
        val builder = InvalidCiphertextException.Builder()
        if (payload != null) {
            deserializeInvalidCiphertextExceptionError(builder, payload)
        }
        // Runs on both paths, after any parsing, so build always receives the builder after
        // correctErrors.
        builder.correctErrors()
        return builder.build()
    }
}
