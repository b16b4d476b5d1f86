/*
 * Runs the app once as a start-up check with no assertions: it prepares the host, launches through
 * the launcher intent, idles past the splash, and follows whatever screen the splash opened,
 * printing that screen's visible texts and rendering its window to a PNG.
 */
package bralelin.odyssey.com

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the app as a phone would, lets the
 * splash run and shows which screen comes up, with its texts and a picture under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        Host.prepare()
        println("Server stand-in at " + Host.server.baseUrl)
        val splash = Host.launch().get()
        println("Launcher intent opened " + splash.javaClass.simpleName)
        Host.idle(3000)
        val screen = Host.follow(splash)
        println("After the splash: " + screen.javaClass.simpleName)
        val root = screen.window.decorView
        texts(root).forEach { println("  " + it) }
        // The bitmap takes the decor view's laid-out size, and the native graphics mode set on the
        // class lets draw() produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/" + screen.javaClass.simpleName + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + file.absolutePath)
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, and a TextView also prints its hint in brackets
        // when one is set.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.javaClass.simpleName + ": " + view.text + (view.hint?.let { " [$it]" } ?: ""))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
