/*
 * Gathers the eight optional inputs of a key-material import request through the inline invoke,
 * which runs the caller's block on a fresh Builder and then builds once. build performs no checks,
 * so any mix of set and unset members, including none at all, yields a request.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class ImportKeyMaterialRequest private constructor(builder: Builder) {
    /**
     * Both byte arrays are held by reference from the builder, so their contents must not be
     * overwritten while this request is still in use.
     */
    val encryptedKeyMaterial: ByteArray? = builder.encryptedKeyMaterial
    val expirationModel: ExpirationModelType? = builder.expirationModel
    val importToken: ByteArray? = builder.importToken
    /**
     * ImportType includes SdkUnknown, so a caller may pass ImportType.SdkUnknown with any string,
     * and it is kept as given.
     */
    val importType: ImportType? = builder.importType
    val keyId: String? = builder.keyId
    val keyMaterialDescription: String? = builder.keyMaterialDescription
    val keyMaterialId: String? = builder.keyMaterialId
    val validTo: aws.smithy.kotlin.runtime.time.Instant? = builder.validTo

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): ImportKeyMaterialRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var encryptedKeyMaterial: ByteArray? = null
        var expirationModel: ExpirationModelType? = null
        var importToken: ByteArray? = null
        var importType: ImportType? = null
        var keyId: String? = null
        var keyMaterialDescription: String? = null
        var keyMaterialId: String? = null
        var validTo: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ImportKeyMaterialRequest = ImportKeyMaterialRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
