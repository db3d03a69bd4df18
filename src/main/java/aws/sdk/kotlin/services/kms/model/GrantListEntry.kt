/*
 * Describes one grant as nine nullable, read-only fields filled through the internal Builder. It
 * nests a GrantConstraints and a list of GrantOperation values, both passed in as finished
 * objects.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class GrantListEntry private constructor(builder: Builder) {
    val constraints: GrantConstraints? = builder.constraints
    val creationDate: aws.smithy.kotlin.runtime.time.Instant? = builder.creationDate
    val grantId: String? = builder.grantId
    val granteePrincipal: String? = builder.granteePrincipal
    val issuingAccount: String? = builder.issuingAccount
    val keyId: String? = builder.keyId
    val name: String? = builder.name
    /**
     * Elements can be SdkUnknown, and contains(GrantOperation.Decrypt) matches only the Decrypt
     * object, never an SdkUnknown("Decrypt").
     */
    val operations: List<GrantOperation>? = builder.operations
    val retiringPrincipal: String? = builder.retiringPrincipal

    @SdkDsl
    class Builder {
        var constraints: GrantConstraints? = null
        var creationDate: aws.smithy.kotlin.runtime.time.Instant? = null
        var grantId: String? = null
        var granteePrincipal: String? = null
        var issuingAccount: String? = null
        var keyId: String? = null
        var name: String? = null
        var operations: List<GrantOperation>? = null
        var retiringPrincipal: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GrantListEntry = GrantListEntry(this)

        /**
         * Returns this builder unchanged and defaults no field, so a GrantListEntry built after it
         * still has nulls wherever nothing was set.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
