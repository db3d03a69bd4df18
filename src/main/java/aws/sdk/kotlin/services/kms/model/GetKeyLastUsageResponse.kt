/*
 * Holds four optional values parsed from a GetKeyLastUsage reply: a key id, a KeyLastUsageData and
 * two timestamps. Each is copied once from the Builder at build time.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class GetKeyLastUsageResponse private constructor(builder: Builder) {
    val keyId: String? = builder.keyId
    val keyLastUsage: KeyLastUsageData? = builder.keyLastUsage
    /**
     * Both timestamps use the smithy runtime Instant, written with its full name instead of an
     * import.
     */
    val trackingStartDate: aws.smithy.kotlin.runtime.time.Instant? = builder.trackingStartDate
    val keyCreationDate: aws.smithy.kotlin.runtime.time.Instant? = builder.keyCreationDate

    @SdkDsl
    class Builder {
        var keyId: String? = null
        var keyLastUsage: KeyLastUsageData? = null
        var trackingStartDate: aws.smithy.kotlin.runtime.time.Instant? = null
        var keyCreationDate: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GetKeyLastUsageResponse = GetKeyLastUsageResponse(this)

        /**
         * Returns this builder unchanged, so missing members stay null.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
