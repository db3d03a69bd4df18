/*
 * Stands for a reply with no data; it is not a data class, so two built instances are equal only
 * when they are the same object.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A successful reply has no members.
 */
class RevokeGrantResponse private constructor(builder: Builder) {
    @SdkDsl
    class Builder {
        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RevokeGrantResponse = RevokeGrantResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
