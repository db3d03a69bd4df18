/*
 * Turns a KMS error response into an InvalidArnException by parsing any JSON body into a fresh
 * builder, then running correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.InvalidArnException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class InvalidArnExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidArnException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidArnException {
        val builder = InvalidArnException.Builder()
        // A null payload skips parsing, so nothing is read into the builder before correctErrors.
        if (payload != null) {
            deserializeInvalidArnExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
