/*
 * Produces an IncorrectTrustAnchorException from an HTTP error response, decoding the JSON body
 * into a builder before building the exception.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.IncorrectTrustAnchorException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class IncorrectTrustAnchorExceptionDeserializer : HttpDeserializer.NonStreaming<IncorrectTrustAnchorException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): IncorrectTrustAnchorException {
        val builder = IncorrectTrustAnchorException.Builder()
        // Decoding is skipped when there is no body, while correctErrors and build still run so
        // that an exception is returned either way.
        if (payload != null) {
            deserializeIncorrectTrustAnchorExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
