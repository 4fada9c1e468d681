/*
 * Shows a horizontal progress dialog that ignores touches and keeps it in step with counts that
 * other code reports. The caller calls show, then update as work advances, then dismissLater. show
 * starts a polling thread that copies max and progress into the dialog every 100 ms. dismissLater
 * stops that thread and closes the dialog on the main looper.
 */
package app.deleteprogress

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager

class DeleteProgressHelper(context: Context) {
    private val context: Context
    private var dialog: ProgressDialog? = null
    /**
     * These fields are volatile so the polling thread sees writes made by update from another
     * thread. Because progress starts at 1 and total at 100, the loop keeps polling until update
     * reports progress >= total or the thread is interrupted.
     */
    @Volatile
    var progress = 1
        private set
    @Volatile
    var total = 100
        private set
    @Volatile
    var max = 100
        private set
    private var progressThread: Thread? = null

    init {
        this.context = context
    }

    /**
     * The poller is interrupted first so it stops writing to the dialog. The dismiss runs 100 ms
     * later on the main looper. If dismiss throws, only the dialog reference is dropped.
     */
    fun dismissLater() {
        progressThread?.interrupt()
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
                } catch (e: Exception) {
                    dialog = null
                }
            }
        }, 100)
    }

    /**
     * max always mirrors total. For example, update(30, 120) makes the next tick show 30 of 120,
     * and polling goes on because 30 < 120.
     */
    fun update(progress: Int, total: Int) {
        this.progress = progress
        this.total = total
        max = total
    }

    fun show(msg: String) {
        dialog = ProgressDialog(context)
        dialog!!.setMessage(msg)
        dialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // the dialog window does not receive touch events
        dialog!!.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        dialog!!.setProgress(0)
        dialog!!.show()
        // Every 100 ms the thread pushes max and progress to the dialog. An interrupt ends the
        // loop; otherwise it continues until progress reaches total.
        progressThread = object : Thread() {
            override fun run() {
                while (progress < total) {
                    try {
                        sleep(100)
                        dialog?.setMax(max)
                        dialog?.setProgress(progress)
                        Log.d("@delete", "max:$total-->progress:$progress")
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }
        progressThread!!.start()
    }
}
