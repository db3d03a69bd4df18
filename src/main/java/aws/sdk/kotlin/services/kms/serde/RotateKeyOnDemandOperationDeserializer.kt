/*
 * Turns a RotateKeyOnDemand HTTP reply into a RotateKeyOnDemandResponse. A non-2xx status is
 * handed to throwRotateKeyOnDemandError first. Otherwise the payload, if any, fills the builder
 * before correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.RotateKeyOnDemandResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class RotateKeyOnDemandOperationDeserializer :
    HttpDeserializer.NonStreaming<RotateKeyOnDemandResponse> {
        override fun deserialize(
            context: ExecutionContext,
            call: HttpCall,
            payload: ByteArray?
        ): RotateKeyOnDemandResponse {
            val response = call.response
            if (!response.status.isSuccess()) {
                throwRotateKeyOnDemandError(context, call, payload)
            }
            val builder = RotateKeyOnDemandResponse.Builder()
            // A null payload skips body parsing, so the response is built from an untouched
            // builder.
            if (payload != null) {
                deserializeRotateKeyOnDemandOperationBody(builder, payload)
            }
            builder.correctErrors()
            return builder.build()
        }
    }
