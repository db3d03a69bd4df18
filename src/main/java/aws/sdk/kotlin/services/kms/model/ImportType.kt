/*
 * Maps the two import-type wire strings to singleton objects and any other string to SdkUnknown.
 * fromValue matches exactly, so "new_key_material" gives SdkUnknown, and fromValue(s).value always
 * equals s.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The ImportType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class ImportType {
    abstract val value: String

    object NewKeyMaterial : ImportType() {
        override val value: String = "NEW_KEY_MATERIAL"
    }

    object ExistingKeyMaterial : ImportType() {
        override val value: String = "EXISTING_KEY_MATERIAL"
    }

    data class SdkUnknown(override val value: String) : ImportType()

    companion object {
        fun fromValue(value: String): ImportType = when (value) {
            "NEW_KEY_MATERIAL" -> NewKeyMaterial
            "EXISTING_KEY_MATERIAL" -> ExistingKeyMaterial
            else -> SdkUnknown(value)
        }
    }
}
