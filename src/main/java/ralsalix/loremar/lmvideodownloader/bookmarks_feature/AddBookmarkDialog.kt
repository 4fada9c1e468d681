/*
 * Shows a full-width dialog that asks for a bookmark URL and name. Save passes both to the
 * caller's callback and closes the dialog only when neither field is empty; otherwise a toast
 * appears and the dialog stays open. Cancel only dismisses.
 */
package ralsalix.loremar.lmvideodownloader.bookmarks_feature

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import ralsalix.loremar.lmvideodownloader.R
import es.dmoral.toasty.Toasty

class AddBookmarkDialog(
    context: Context,
    private val saveCallback: (String?, String?) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = View.inflate(context, R.layout.add_new_bookmark_dialog, null)
        setContentView(contentView)
        // Set after setContentView so the dialog spans the screen width and wraps its content
        // height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<Button>(R.id.cancel)?.setOnClickListener {
            this.dismiss()
        }

        findViewById<Button>(R.id.save)?.setOnClickListener {
            val url = findViewById<EditText>(R.id.edBookmarkURL)?.text?.toString()
            val name = findViewById<EditText>(R.id.edBookmarkName)?.text?.toString()
            // TextUtils.isEmpty treats null as empty, so a missing field view also blocks saving.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                saveCallback.invoke(url, name)
                dismiss()
            } else Toasty.normal(context, "Bookmark name or URL can not be empty!").show()
        }
    }
}
