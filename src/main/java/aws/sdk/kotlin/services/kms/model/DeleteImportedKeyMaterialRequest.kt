/*
 * Holds the two optional inputs of a DeleteImportedKeyMaterial call, key id and key material id.
 * They are read-only values that invoke sets on a fresh Builder and then builds.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class DeleteImportedKeyMaterialRequest private constructor(builder: Builder) {
    val keyId: String? = builder.keyId
    /**
     * Independent of keyId here: either, both or neither may be set, because nothing checks them
     * together.
     */
    val keyMaterialId: String? = builder.keyMaterialId

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): DeleteImportedKeyMaterialRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var keyId: String? = null
        var keyMaterialId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): DeleteImportedKeyMaterialRequest = DeleteImportedKeyMaterialRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
