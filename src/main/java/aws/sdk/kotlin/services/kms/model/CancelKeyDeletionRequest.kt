package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class CancelKeyDeletionRequest private constructor(builder: Builder) {
    /**
     * Null when the invoke block never sets keyId.
     */
    val keyId: String? = builder.keyId

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): CancelKeyDeletionRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): CancelKeyDeletionRequest = CancelKeyDeletionRequest(this)

        /**
         * Returns this unchanged; nothing is checked.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
