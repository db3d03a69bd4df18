package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.RecipientInfo
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes one RecipientInfo as a nested JSON object on the caller's serializer. Null members are
 * left out.
 */
internal fun serializeRecipientInfoDocument(serializer: Serializer, input: RecipientInfo) {
    // The keys are capitalized, matching operation bodies and unlike the lowercase error message
    // key.
    val ATTESTATIONDOCUMENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("AttestationDocument"))
    val KEYENCRYPTIONALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyEncryptionAlgorithm"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTESTATIONDOCUMENT_DESCRIPTOR)
        field(KEYENCRYPTIONALGORITHM_DESCRIPTOR)
    }
    // When both members are null, an empty object is still written, because the struct is opened
    // and closed regardless.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The blob is written as base64 text.
        input.attestationDocument?.let { field(ATTESTATIONDOCUMENT_DESCRIPTOR, it) }
        // The enum is written as its wire string from value, not its Kotlin name.
        input.keyEncryptionAlgorithm?.let { field(KEYENCRYPTIONALGORITHM_DESCRIPTOR, it.value) }
    }
}
