/*
 * On a long press, copies the activity's current regexOutput text to the clipboard under the app
 * name label and shows a toast.
 */
package app.regexbuilder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.regex.generatoreditor.ManualRegexBuilder.ManualRegexBuilderActivity;
import com.regex.generatoreditor.R;

public final class RegexCopyLongClickListener implements View.OnLongClickListener{
    public final ManualRegexBuilderActivity activity;

    public RegexCopyLongClickListener(ManualRegexBuilderActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view){
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), activity.regexOutput.getText().toString()));
        Toast.makeText(activity, "Copied To Clipboard", Toast.LENGTH_LONG).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
