/*
 * Represents a conflict error as a KmsException built from the builder's message, which may be
 * null.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Thrown when the service replies with the ConflictException error code.
 */
class ConflictException private constructor(builder: Builder) : KmsException(builder.message) {
    @SdkDsl
    class Builder {
        var message: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        /**
         * Each call makes a new exception from the message set at that moment.
         */
        @PublishedApi
        internal fun build(): ConflictException = ConflictException(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
