/*
 * Turns the two ExpirationModelType wire strings into singletons whose value is that exact string;
 * any other string is kept in SdkUnknown.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The ExpirationModelType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class ExpirationModelType {
    abstract val value: String

    object KeyMaterialExpires : ExpirationModelType() {
        override val value: String = "KEY_MATERIAL_EXPIRES"
    }

    object KeyMaterialDoesNotExpire : ExpirationModelType() {
        override val value: String = "KEY_MATERIAL_DOES_NOT_EXPIRE"
    }

    data class SdkUnknown(override val value: String) : ExpirationModelType()

    companion object {
        /**
         * Matches exactly: "KEY_MATERIAL_EXPIRES" gives KeyMaterialExpires, while
         * "key_material_expires" gives SdkUnknown.
         */
        fun fromValue(value: String): ExpirationModelType = when (value) {
            "KEY_MATERIAL_EXPIRES" -> KeyMaterialExpires
            "KEY_MATERIAL_DOES_NOT_EXPIRE" -> KeyMaterialDoesNotExpire
            else -> SdkUnknown(value)
        }
    }
}
