/*
 * Holds four nullable facts about a key's last use as read-only properties, filled by module code
 * through the internal Builder. operation is a plain String rather than a GrantOperation, so no
 * SdkUnknown mapping applies to it.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class KeyLastUsageData private constructor(builder: Builder) {
    val cloudTrailEventId: String? = builder.cloudTrailEventId
    val kmsRequestId: String? = builder.kmsRequestId
    val operation: String? = builder.operation
    /**
     * This is the Instant type from the smithy runtime, not java.time.
     */
    val timestamp: aws.smithy.kotlin.runtime.time.Instant? = builder.timestamp

    @SdkDsl
    class Builder {
        var cloudTrailEventId: String? = null
        var kmsRequestId: String? = null
        var operation: String? = null
        var timestamp: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): KeyLastUsageData = KeyLastUsageData(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
