/*
 * Carries the fields of an import-parameters reply. It has no public factory, so only code in this
 * module can fill the internal Builder and call build, after which every property is read-only.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class GetParametersForImportResponse private constructor(builder: Builder) {
    /**
     * The array is stored by reference, not copied, so changing its bytes after build changes what
     * this property returns.
     */
    val importToken: ByteArray? = builder.importToken
    val keyId: String? = builder.keyId
    val parametersValidTo: aws.smithy.kotlin.runtime.time.Instant? = builder.parametersValidTo
    val publicKey: ByteArray? = builder.publicKey

    @SdkDsl
    class Builder {
        var importToken: ByteArray? = null
        var keyId: String? = null
        var parametersValidTo: aws.smithy.kotlin.runtime.time.Instant? = null
        var publicKey: ByteArray? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GetParametersForImportResponse = GetParametersForImportResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
