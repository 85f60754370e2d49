package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainThreadHandler {
    // Builds the main-thread wrapper once; the result is not kept
    init {
        // Any failure while building the wrapper is swallowed, so loading this object never throws
        // from here.
        runCatching {
            MainHandlerWrapper(createMainHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    @Suppress("deprecation")
    fun createMainHandler(looper: Looper): Handler {
        // createAsync exists from API 28; it is called by reflection, so a missing method throws
        // instead of falling back.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        // Older platforms: look up the (Looper, Callback, boolean) constructor, else use a plain Handler
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // The trailing true requests an asynchronous handler; the callback is left null.
        return constructor.newInstance(looper, null, true)
    }

}
