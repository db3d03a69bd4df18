package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class CancelKeyDeletionResponse private constructor(builder: Builder) {
    val keyId: String? = builder.keyId

    /**
     * With no invoke companion, code outside this module cannot build a response.
     */
    @SdkDsl
    class Builder {
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): CancelKeyDeletionResponse = CancelKeyDeletionResponse(this)

        /**
         * Returns this unchanged.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
