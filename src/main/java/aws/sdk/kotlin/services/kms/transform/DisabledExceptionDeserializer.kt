package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.DisabledException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds a DisabledException from an error reply whose body was already buffered by the caller.
 */
class DisabledExceptionDeserializer : HttpDeserialize<DisabledException> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DisabledException {
        val response = call.response
        val builder = DisabledException.Builder()
        // A null body read skips field parsing, leaving the builder's defaults.
        response.body.readAll()?.let { deserializeDisabledExceptionError(builder, it) }
        return builder.build()
    }
}
