/*
 * Represents the custom key store invalid-state error as a KmsException. Its message is taken
 * straight from the builder and stays null if never set.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Thrown when the service replies with the CustomKeyStoreInvalidStateException error code.
 */
class CustomKeyStoreInvalidStateException private constructor(builder: Builder) : KmsException(builder.message) {
    @SdkDsl
    class Builder {
        var message: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): CustomKeyStoreInvalidStateException = CustomKeyStoreInvalidStateException(this)

        /**
         * Does nothing but return this builder.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
