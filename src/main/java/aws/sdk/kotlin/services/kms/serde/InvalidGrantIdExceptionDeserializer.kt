/*
 * Produces an InvalidGrantIdException for an HTTP error response. It hands body parsing to
 * deserializeInvalidGrantIdExceptionError and finishes with correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.InvalidGrantIdException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class InvalidGrantIdExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidGrantIdException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidGrantIdException {
        val builder = InvalidGrantIdException.Builder()
        // Only a present payload is parsed, and with null the builder reaches correctErrors
        // untouched.
        if (payload != null) {
            deserializeInvalidGrantIdExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
