/*
 * Maps each of eleven known signing algorithm wire strings to a singleton object and keeps any
 * other string in the SdkUnknown data class. fromValue parses a string and value gives the string
 * back, so fromValue(s).value equals s for every s.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The SigningAlgorithmSpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class SigningAlgorithmSpec {
    /**
     * Each object's value is the exact string fromValue matches for it; a new algorithm needs both
     * a new object and a new branch in fromValue, or it parses as SdkUnknown.
     */
    abstract val value: String

    object RsassaPssSha256 : SigningAlgorithmSpec() {
        override val value: String = "RSASSA_PSS_SHA_256"
    }

    object RsassaPssSha384 : SigningAlgorithmSpec() {
        override val value: String = "RSASSA_PSS_SHA_384"
    }

    object RsassaPssSha512 : SigningAlgorithmSpec() {
        override val value: String = "RSASSA_PSS_SHA_512"
    }

    object RsassaPkcs1V15Sha256 : SigningAlgorithmSpec() {
        override val value: String = "RSASSA_PKCS1_V1_5_SHA_256"
    }

    object RsassaPkcs1V15Sha384 : SigningAlgorithmSpec() {
        override val value: String = "RSASSA_PKCS1_V1_5_SHA_384"
    }

    object RsassaPkcs1V15Sha512 : SigningAlgorithmSpec() {
        override val value: String = "RSASSA_PKCS1_V1_5_SHA_512"
    }

    object EcdsaSha256 : SigningAlgorithmSpec() {
        override val value: String = "ECDSA_SHA_256"
    }

    object EcdsaSha384 : SigningAlgorithmSpec() {
        override val value: String = "ECDSA_SHA_384"
    }

    object EcdsaSha512 : SigningAlgorithmSpec() {
        override val value: String = "ECDSA_SHA_512"
    }

    object Sm2Dsa : SigningAlgorithmSpec() {
        override val value: String = "SM2DSA"
    }

    object MlDsaShake256 : SigningAlgorithmSpec() {
        override val value: String = "ML_DSA_SHAKE_256"
    }

    /**
     * As a data class, SdkUnknown("X") equals any other SdkUnknown("X"), while the known objects
     * are compared by identity.
     */
    data class SdkUnknown(override val value: String) : SigningAlgorithmSpec()

    companion object {
        /**
         * Example: "ECDSA_SHA_256" returns EcdsaSha256, while "ecdsa_sha_256" matches no branch
         * and returns SdkUnknown("ecdsa_sha_256").
         */
        fun fromValue(value: String): SigningAlgorithmSpec = when (value) {
            "RSASSA_PSS_SHA_256" -> RsassaPssSha256
            "RSASSA_PSS_SHA_384" -> RsassaPssSha384
            "RSASSA_PSS_SHA_512" -> RsassaPssSha512
            "RSASSA_PKCS1_V1_5_SHA_256" -> RsassaPkcs1V15Sha256
            "RSASSA_PKCS1_V1_5_SHA_384" -> RsassaPkcs1V15Sha384
            "RSASSA_PKCS1_V1_5_SHA_512" -> RsassaPkcs1V15Sha512
            "ECDSA_SHA_256" -> EcdsaSha256
            "ECDSA_SHA_384" -> EcdsaSha384
            "ECDSA_SHA_512" -> EcdsaSha512
            "SM2DSA" -> Sm2Dsa
            "ML_DSA_SHAKE_256" -> MlDsaShake256
            else -> SdkUnknown(value)
        }
    }
}
