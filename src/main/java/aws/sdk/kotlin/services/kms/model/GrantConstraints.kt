/*
 * Holds two optional string-to-string maps as a read-only value. The internal Builder and build
 * mean that only module code creates one, and GrantListEntry holds it as its constraints field.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class GrantConstraints private constructor(builder: Builder) {
    /**
     * Null and an empty map are kept apart here; build does not turn one into the other.
     */
    val encryptionContextEquals: Map<String, String>? = builder.encryptionContextEquals
    val encryptionContextSubset: Map<String, String>? = builder.encryptionContextSubset

    @SdkDsl
    class Builder {
        var encryptionContextEquals: Map<String, String>? = null
        var encryptionContextSubset: Map<String, String>? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GrantConstraints = GrantConstraints(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
