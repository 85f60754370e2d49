package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.VodStream

/** Callback for a VodStream that does nothing. */
internal object VodStreamNoOp : (VodStream) -> Unit {
    /**
     * Being an object, one shared instance serves every caller; any stream passed is ignored.
     */
    override fun invoke(stream: VodStream) {
        // Intentionally empty.
    }
}
