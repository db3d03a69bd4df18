/*
 * Describes one rotation record with nine nullable members, each copied from a Builder once at
 * construction. There is no companion invoke, so only code inside the module can create entries,
 * using the internal Builder constructor and build. correctErrors returns the builder unchanged
 * before build.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class RotationsListEntry private constructor(builder: Builder) {
    val expirationModel: ExpirationModelType? = builder.expirationModel
    val importState: ImportState? = builder.importState
    val keyId: String? = builder.keyId
    val keyMaterialDescription: String? = builder.keyMaterialDescription
    val keyMaterialId: String? = builder.keyMaterialId
    val keyMaterialState: KeyMaterialState? = builder.keyMaterialState
    /**
     * rotationDate and validTo use the smithy runtime's Instant type rather than a platform time
     * type.
     */
    val rotationDate: aws.smithy.kotlin.runtime.time.Instant? = builder.rotationDate
    /**
     * rotationType holds one of RotationType's singleton objects or its SdkUnknown case.
     */
    val rotationType: RotationType? = builder.rotationType
    val validTo: aws.smithy.kotlin.runtime.time.Instant? = builder.validTo

    @SdkDsl
    class Builder {
        var expirationModel: ExpirationModelType? = null
        var importState: ImportState? = null
        var keyId: String? = null
        var keyMaterialDescription: String? = null
        var keyMaterialId: String? = null
        var keyMaterialState: KeyMaterialState? = null
        var rotationDate: aws.smithy.kotlin.runtime.time.Instant? = null
        var rotationType: RotationType? = null
        var validTo: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RotationsListEntry = RotationsListEntry(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
