package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Picks one image from the device for a form control: start(id) opens the system picker, and the
 * chosen uri comes back to the listener with that control id.
 */
class ImageChooser(private val activity: Activity) {

    interface Listener {
        fun onImageSelected(id: Long, uri: String)
        fun onCancel()
    }

    interface Host {
        val imageChooser: ImageChooser
    }

    var listener: Listener? = null

    // Id of the control waiting for an image, -1 when none.
    private var pendingId = -1L

    /** Starts picking an image for the control with this id (the control's "+" tile). */
    fun delete(id: Long) {
        pendingId = id
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_IMAGE)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false
        }
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) {
            listener?.onImageSelected(pendingId, uri.toString())
        } else {
            listener?.onCancel()
        }
        pendingId = -1L
        return true
    }

    fun saveState(outState: Bundle) {
        outState.putLong(STATE_PENDING_ID, pendingId)
    }

    fun restoreState(savedState: Bundle) {
        pendingId = savedState.getLong(STATE_PENDING_ID, -1L)
    }

    companion object {
        const val REQUEST_PICK_IMAGE = 1501
        private const val STATE_PENDING_ID = "imageChooser:pendingId"
    }
}
