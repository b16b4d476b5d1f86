package bralelin.odyssey.com.sonic

import android.content.Context

import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.sonic.sonic_sound.sonic.Resolver
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG_MatrixItem
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSAudio
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSFrequences
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSManager
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.SonicSignatureManager
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.SonicSignaturePlayer

/**
 * The sonic-signature layer under the tones: a signature worked out from the titles of the items
 * being played, played on the raw samples until stopMp3.
 */
class Mp3Player(context: Context, items: ArrayList<JourneyModel.ItemModel>?) {
    private val sonicSignaturePlayer: SonicSignaturePlayer

    init {
        // A seed of 0 would make every draw fail, so the generator starts from the widest bound.
        val reg = REG(Int.MAX_VALUE)
        val rwsManager = RWSManager(reg)
        val measurementRequest = REG_MatrixItem(items.orEmpty().joinToString { it.title.orEmpty() })
        val sonicSignature = SonicSignatureManager(reg, rwsManager).CreateSonicSignature(measurementRequest)
        sonicSignaturePlayer = SonicSignaturePlayer(Resolver.resolveArrayAudioPlayback(), rwsManager, RWSAudio(RWSFrequences()))
        sonicSignaturePlayer.Init(sonicSignature, context)
    }

    fun stopMp3() {
        sonicSignaturePlayer.stopSoundForcefully()
    }
}
