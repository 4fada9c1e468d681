/*
 * Toggles the private-download check box whenever its row in the video info sheet is tapped; the
 * task passed in is kept but never read.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;
import android.widget.CheckBox;

class InfoCheckBoxListener implements View.OnClickListener {
    final ShowVideoInfoTask infoTask;
    final CheckBox privateCheckBox;

    InfoCheckBoxListener(ShowVideoInfoTask sit, CheckBox privateCheckBox) {
        this.infoTask = sit;
        this.privateCheckBox = privateCheckBox;
    }

    @Override
    public void onClick(View view) {
        privateCheckBox.setChecked(!privateCheckBox.isChecked());
    }
}
