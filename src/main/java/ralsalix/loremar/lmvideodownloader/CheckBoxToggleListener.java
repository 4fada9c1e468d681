/*
 * Toggles the private-download check box whenever its surrounding row is tapped, so the whole row
 * acts as the box's tap target; the parser task passed in is kept but never read.
 */
package ralsalix.loremar.lmvideodownloader;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final ParserDialogTask parserTask;
    final CheckBox privateCheckBox;

    CheckBoxToggleListener(ParserDialogTask pdt, CheckBox privateCheckBox) {
        this.parserTask = pdt;
        this.privateCheckBox = privateCheckBox;
    }

    @Override
    public void onClick(View view) {
        privateCheckBox.setChecked(!privateCheckBox.isChecked());
    }
}
