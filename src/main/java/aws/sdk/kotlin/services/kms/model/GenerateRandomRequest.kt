/*
 * Holds the three optional inputs of a GenerateRandom call as read-only values that invoke sets on
 * a fresh Builder and then builds.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class GenerateRandomRequest private constructor(builder: Builder) {
    val customKeyStoreId: String? = builder.customKeyStoreId
    /**
     * A nullable Int, so unset (null) stays distinct from 0. No range is checked here, so a
     * negative count is kept as given.
     */
    val numberOfBytes: Int? = builder.numberOfBytes
    val recipient: RecipientInfo? = builder.recipient

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): GenerateRandomRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var customKeyStoreId: String? = null
        var numberOfBytes: Int? = null
        var recipient: RecipientInfo? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GenerateRandomRequest = GenerateRandomRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
