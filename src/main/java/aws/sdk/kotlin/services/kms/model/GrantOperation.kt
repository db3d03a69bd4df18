/*
 * Models the operation names a grant can cover as a closed set of singleton objects, each holding
 * its exact wire string in value, plus SdkUnknown for any other string. fromValue turns a string
 * into a case: it matches exactly and case-sensitively, and otherwise wraps the input. For every
 * string s, fromValue(s).value equals s, so reading a value and sending it back never alters it.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The GrantOperation wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class GrantOperation {
    /**
     * Read this, not toString, to get the wire string, because the objects do not override
     * toString.
     */
    abstract val value: String

    object Decrypt : GrantOperation() {
        override val value: String = "Decrypt"
    }

    object Encrypt : GrantOperation() {
        override val value: String = "Encrypt"
    }

    object GenerateDataKey : GrantOperation() {
        override val value: String = "GenerateDataKey"
    }

    object GenerateDataKeyWithoutPlaintext : GrantOperation() {
        override val value: String = "GenerateDataKeyWithoutPlaintext"
    }

    object ReEncryptFrom : GrantOperation() {
        override val value: String = "ReEncryptFrom"
    }

    object ReEncryptTo : GrantOperation() {
        override val value: String = "ReEncryptTo"
    }

    object Sign : GrantOperation() {
        override val value: String = "Sign"
    }

    object Verify : GrantOperation() {
        override val value: String = "Verify"
    }

    object GetPublicKey : GrantOperation() {
        override val value: String = "GetPublicKey"
    }

    object CreateGrant : GrantOperation() {
        override val value: String = "CreateGrant"
    }

    object RetireGrant : GrantOperation() {
        override val value: String = "RetireGrant"
    }

    object DescribeKey : GrantOperation() {
        override val value: String = "DescribeKey"
    }

    object GenerateDataKeyPair : GrantOperation() {
        override val value: String = "GenerateDataKeyPair"
    }

    object GenerateDataKeyPairWithoutPlaintext : GrantOperation() {
        override val value: String = "GenerateDataKeyPairWithoutPlaintext"
    }

    object GenerateMac : GrantOperation() {
        override val value: String = "GenerateMac"
    }

    object VerifyMac : GrantOperation() {
        override val value: String = "VerifyMac"
    }

    object DeriveSharedSecret : GrantOperation() {
        override val value: String = "DeriveSharedSecret"
    }

    /**
     * As a data class it compares by value, so SdkUnknown("X") == SdkUnknown("X"). An
     * SdkUnknown("Decrypt") made directly still never equals the Decrypt object.
     */
    data class SdkUnknown(override val value: String) : GrantOperation()

    companion object {
        /**
         * For example, "Sign" returns the Sign object, while "sign" or " Sign" falls to else and
         * returns SdkUnknown with that exact string. A new case needs both an object above and a
         * branch here; an object without a branch is never returned for its string.
         */
        fun fromValue(value: String): GrantOperation = when (value) {
            "Decrypt" -> Decrypt
            "Encrypt" -> Encrypt
            "GenerateDataKey" -> GenerateDataKey
            "GenerateDataKeyWithoutPlaintext" -> GenerateDataKeyWithoutPlaintext
            "ReEncryptFrom" -> ReEncryptFrom
            "ReEncryptTo" -> ReEncryptTo
            "Sign" -> Sign
            "Verify" -> Verify
            "GetPublicKey" -> GetPublicKey
            "CreateGrant" -> CreateGrant
            "RetireGrant" -> RetireGrant
            "DescribeKey" -> DescribeKey
            "GenerateDataKeyPair" -> GenerateDataKeyPair
            "GenerateDataKeyPairWithoutPlaintext" -> GenerateDataKeyPairWithoutPlaintext
            "GenerateMac" -> GenerateMac
            "VerifyMac" -> VerifyMac
            "DeriveSharedSecret" -> DeriveSharedSecret
            else -> SdkUnknown(value)
        }
    }
}
