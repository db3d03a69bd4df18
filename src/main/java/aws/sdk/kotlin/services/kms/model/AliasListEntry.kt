/*
 * Holds one alias entry as five nullable, read-only values copied from a Builder when build runs.
 * The Builder's constructor and build are internal, and this file offers no public way to make an
 * entry.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class AliasListEntry private constructor(builder: Builder) {
    val aliasArn: String? = builder.aliasArn
    val aliasName: String? = builder.aliasName
    val creationDate: aws.smithy.kotlin.runtime.time.Instant? = builder.creationDate
    val lastUpdatedDate: aws.smithy.kotlin.runtime.time.Instant? = builder.lastUpdatedDate
    val targetKeyId: String? = builder.targetKeyId

    @SdkDsl
    class Builder {
        var aliasArn: String? = null
        var aliasName: String? = null
        var creationDate: aws.smithy.kotlin.runtime.time.Instant? = null
        var lastUpdatedDate: aws.smithy.kotlin.runtime.time.Instant? = null
        var targetKeyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): AliasListEntry = AliasListEntry(this)

        /**
         * Returns the same builder untouched, so every member that was never set stays null.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
