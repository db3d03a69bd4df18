/*
 * Builds an InvalidAliasNameException from an HTTP error response, parsing the JSON payload into
 * its builder when one is present.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.InvalidAliasNameException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class InvalidAliasNameExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidAliasNameException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidAliasNameException {
        val builder = InvalidAliasNameException.Builder()
        // When the payload is null, parsing is skipped and an exception is still built after
        // correctErrors.
        if (payload != null) {
            deserializeInvalidAliasNameExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
