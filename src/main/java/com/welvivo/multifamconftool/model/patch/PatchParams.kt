/*
 * Builds single operations in the op/path/value shape of a JSON Patch request. Each builder sets
 * the op to replace, picks one device property path and turns its typed argument into text.
 */
package com.welvivo.multifamconftool.model.patch

import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.model.SemanticVersion

/**
 * value is always a String, so versions, generations and ids go out as text.
 */
class PatchParams(val op: String, val path: String, val value: String) {
    companion object {
        const val OP_REPLACE = "replace"
        const val PATH_HARDWARE_VERSION = "/hardwareVersion"
        const val PATH_FIRMWARE_VERSION = "/firmwareVersion"
        const val PATH_PRODUCT_TYPE = "/productType"
        const val PATH_PROTOCOL_VERSION = "/protocolVersion"
        const val PATH_STATUS = "/status"
        const val PATH_PRODUCT_GENERATION = "/generation"
        const val PATH_PRODUCT_ID = "/productId"

        fun buildDeviceStatusPatchParams(deviceStatus: String): PatchParams {
            return PatchParams(OP_REPLACE, PATH_STATUS, deviceStatus)
        }

        fun buildFirmwareVersionPatchParams(firmwareSemanticVersion: SemanticVersion): PatchParams {
            // Uses SemanticVersion.toString, so firmware 1.4.0 is sent as "1.4.0".
            return PatchParams(OP_REPLACE, PATH_FIRMWARE_VERSION, firmwareSemanticVersion.toString())
        }

        fun buildProtocolVersionPatchParams(protocolVersion: String): PatchParams {
            return PatchParams(OP_REPLACE, PATH_PROTOCOL_VERSION, protocolVersion)
        }

        fun buildProductTypePatchParams(productType: String): PatchParams {
            return PatchParams(OP_REPLACE, PATH_PRODUCT_TYPE, productType)
        }

        fun buildLockGenerationPatchParams(generation: LockGeneration): PatchParams {
            // The value is generation.name.
            return PatchParams(OP_REPLACE, PATH_PRODUCT_GENERATION, generation.name)
        }

        fun buildHardwareVersionPatchParams(hardwareSemanticVersion: SemanticVersion): PatchParams {
            return PatchParams(OP_REPLACE, PATH_HARDWARE_VERSION, hardwareSemanticVersion.toString())
        }

        fun buildProductIdPatchParams(productId: Number): PatchParams {
            // Number.toString follows the runtime type, so an Int 42 gives "42" but a Double 42.0
            // gives "42.0".
            return PatchParams(OP_REPLACE, PATH_PRODUCT_ID, productId.toString())
        }
    }
}
