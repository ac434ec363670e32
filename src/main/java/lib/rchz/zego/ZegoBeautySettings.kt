package lib.rchz.zego

/**
 * The chosen Zego beauty values. The order is part of the contract: callers copy it by position, the eight basic
 * values first, then the twelve face-shape values, then the filter and skin resources.
 */
data class ZegoBeautySettings(
    val whiten: Int = 0,
    val smooth: Int = 0,
    val rosy: Int = 0,
    val sharpen: Int = 0,
    val wrinklesRemoving: Int = 0,
    val darkCirclesRemoving: Int = 0,
    val clarity: Int = 0,
    val acneRemoving: Int = 0,
    val faceLifting: Int = 0,
    val bigEye: Int = 0,
    val eyesBrightening: Int = 0,
    val cheekboneSlimming: Int = 0,
    val foreheadShortening: Int = 0,
    val faceShortening: Int = 0,
    val longChin: Int = 0,
    val noseLengthening: Int = 0,
    val noseNarrowing: Int = 0,
    val mandibleSlimming: Int = 0,
    val smallMouth: Int = 0,
    val teethWhitening: Int = 0,
    /** Filter resource, relative to the external cache; "" for none. */
    val filter: String = "",
    /** Skin colour resource, relative to the external cache; "" for none. */
    val skin: String = "",
    val skinEffectLength: Int = 0,
)
