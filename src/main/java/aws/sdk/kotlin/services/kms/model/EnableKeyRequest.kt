/*
 * Holds the key id for an EnableKey call as a single nullable value, set by the block that invoke
 * runs on a new Builder.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class EnableKeyRequest private constructor(builder: Builder) {
    val keyId: String? = builder.keyId

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): EnableKeyRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        /**
         * Starts null, and build keeps null if the block leaves it unset.
         */
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): EnableKeyRequest = EnableKeyRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
