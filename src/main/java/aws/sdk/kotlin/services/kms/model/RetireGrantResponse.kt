/*
 * Models an empty reply: the class has no properties, and its Builder exists only so this response
 * is made the same way as the others, through build.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A successful reply has no members.
 */
class RetireGrantResponse private constructor(builder: Builder) {
    @SdkDsl
    class Builder {
        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RetireGrantResponse = RetireGrantResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
