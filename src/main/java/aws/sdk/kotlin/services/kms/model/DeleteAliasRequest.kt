/*
 * Holds the alias name for a DeleteAlias call as one nullable value, set through invoke's block on
 * a fresh Builder.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class DeleteAliasRequest private constructor(builder: Builder) {
    val aliasName: String? = builder.aliasName

    companion object {
        /**
         * Inline, so the block runs at the call site; for example, DeleteAliasRequest { } yields
         * aliasName null.
         */
        inline operator fun invoke(block: Builder.() -> Unit): DeleteAliasRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var aliasName: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): DeleteAliasRequest = DeleteAliasRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
