/*
 * Shows a screen with a back icon and a tappable area that opens the online course link, stored in
 * string resources, in any app able to view it. Both views are looked up in onCreate and share one
 * click handler.
 */
package bralelin.odyssey.com.screens.activities.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import bralelin.odyssey.com.R

class OnlineCourseActivity : AppCompatActivity(), View.OnClickListener {

    // Defined ui variables
    var llOpenWebPage: LinearLayout?=null
    /**
     * Null until initViews runs from onCreate; the !! calls in listeners depend on that order.
     */
    var ivBack: ImageView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_course)
        initViews()
    }

    // This method is used to initialize view
    private fun initViews() {
        llOpenWebPage = findViewById(R.id.llOpenWebPage)
        ivBack = findViewById(R.id.ivBack)
        // Set on clicks
        listeners()
    }

    // Click listener is used to handle click events
    private fun listeners() {
        llOpenWebPage!!.setOnClickListener(this)
        ivBack!!.setOnClickListener(this)
    }

    // Set on click listener
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressed()
            R.id.llOpenWebPage -> {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse(resources.getString(R.string.str_online_course_link))
                // When no installed app can view the link, resolveActivity returns null and the
                // tap does nothing instead of crashing.
                if(openURL.resolveActivity(packageManager) != null){
                    startActivity(openURL)
                }
            }
        }
    }

    /**
     * Back behaviour is the default one, and the back icon reaches it through onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
