/*
 * Stands for a successful DeleteAlias reply that carries no values; its Builder has no fields, so
 * build only wraps it.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A successful reply has no members.
 */
class DeleteAliasResponse private constructor(builder: Builder) {
    @SdkDsl
    class Builder {
        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): DeleteAliasResponse = DeleteAliasResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
