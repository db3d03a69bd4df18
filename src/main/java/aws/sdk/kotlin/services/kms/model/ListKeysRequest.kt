/*
 * Carries the paging inputs of a list-keys call. Values are read from the Builder once, at
 * construction, so later changes to the builder never reach a request that is already built.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class ListKeysRequest private constructor(builder: Builder) {
    val limit: Int? = builder.limit
    val marker: String? = builder.marker

    companion object {
        /**
         * This is the only public way to get a request: a fresh Builder is set up by block and
         * built at once.
         */
        inline operator fun invoke(block: Builder.() -> Unit): ListKeysRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var limit: Int? = null
        var marker: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ListKeysRequest = ListKeysRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
