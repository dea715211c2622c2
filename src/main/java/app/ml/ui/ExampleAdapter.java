/*
 * Lists example strings with their match ranges highlighted, read from a JSON object whose
 * examples array holds a string and a match array of start/end offsets, and provides the dialog
 * that edits one example. Binding builds bold, coloured spans per match, measures the text on a
 * single background thread, and wires an edit button per row. EditExampleDialog turns an example's
 * matches into bold plus background spans inside an editable field; MatchTracker rescans the
 * background spans after each showText, and collectMatches turns the bold spans back into
 * start/end JSON. matchCount is shared: each bind adds the row's match count, opening a dialog
 * subtracts it, and collectMatches adds the edited count.
 */
package app.ml.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.PrecomputedText;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.regex.generatoreditor.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ExampleViewHolder>{

    /**
     * Used for toasts and resources, and read by the dialog's listeners through the adapter field.
     */
    public final Context context;
    /**
     * Resolved once and used for the foreground colour in rows and the background colour in the
     * dialog.
     */
    public final int highlightColor;
    public JSONObject dataset;
    /**
     * One worker thread, so PrecomputedTextCompat measures row text off the UI thread, one row at
     * a time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Running total changed by binding, opening a dialog and collectMatches; binding the same
     * position again adds its count again.
     */
    public int matchCount = 0;

    public ExampleAdapter(Context context){
        this.highlightColor = ContextCompat.getColor(context, R.color.dialog_text_selection_color);
        this.context = context;
        try{
            // Each match offset pair is start inclusive, end exclusive; in the first example start
            // 6, end 10 covers the four digits after "hello ".
            this.dataset = new JSONObject("{\"examples\":[{\"string\":\"hello 2218 world\",\"match\":[{\"start\":6,\"end\":10}],\"$$hashKey\":\"00J\"},{\"string\":\"hello 384 world\",\"match\":[{\"start\":6,\"end\":9}],\"$$hashKey\":\"00P\"},{\"string\":\"hello 9 world\",\"match\":[{\"start\":6,\"end\":7}],\"$$hashKey\":\"00V\"},{\"string\":\"hello 2937 world\",\"match\":[{\"start\":6,\"end\":10}],\"$$hashKey\":\"011\"},{\"string\":\"hello 6106 world\",\"match\":[{\"start\":6,\"end\":10}]}]}");
            // A dataset without an examples array is reported through the same toast as a parse
            // failure.
            if (!dataset.has("examples")) {
                throw new Exception("Improper dataset : No value for examples in main JSONObject");
            }
        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        // Zero is returned when the key is missing or its value is not an array.
        if(dataset.has("examples")){
            try{
                return dataset.getJSONArray("examples").length();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_machine_learning, parent, false);
        return new ExampleViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        try {
            if(dataset.getJSONArray("examples").length() < position ){
                throw new Exception("Improper dataset : No example in position : " + position);
            }
            else{
                SpannableString text;
                // A missing key, bad index or non-integer offset raises an exception that the
                // catch below logs and shows as a toast.
                JSONObject currentExample = dataset.getJSONArray("examples").getJSONObject(position);
                if(currentExample.has("string")){
                    if(currentExample.has("match")){
                            //highlight the match
                            text = new SpannableString(currentExample.getString("string"));
                            JSONArray matches = currentExample.getJSONArray("match");

                            for(int i=0;i < matches.length(); i++){
                                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                // For a match of start 6 and end 10 the bold and colour spans
                                // cover characters 6 to 9.
                                text.setSpan(styleSpan, matches.getJSONObject(i).getInt("start") , matches.getJSONObject(i).getInt("end") ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text.setSpan(new ForegroundColorSpan(highlightColor), matches.getJSONObject(i).getInt("start") , matches.getJSONObject(i).getInt("end") ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }


                        // The row shows the text once the executor has measured it with the view's
                        // own metrics, so the two must agree.
                        holder.exampleText.setTextFuture(
                                PrecomputedTextCompat.getTextFuture(
                                        text
                                        , holder.exampleText.getTextMetricsParamsCompat()
                                        , executor
                                )
                        );

                    }
                    else{
                        throw new Exception("Improper dataset : No value for match in position : " + position);
                    }
                }
                else{
                    throw new Exception("Improper dataset : No value for string in position : " + position);
                }

                // Set Length
                holder.lengthText.setText(String.valueOf(text.length()));

                //Set Matches
                int length = currentExample.getJSONArray("match").length();
                // Added on every bind, including rebinding after a scroll.
                matchCount += length;
                holder.matchesText.setText(String.valueOf(length));

                //Set edit button
                holder.editButton.setOnClickListener(new EditExampleClickListener( this, currentExample, holder ));
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the row's views so binding does not look them up each time.
     */
    public final static class ExampleViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView exampleText, lengthText, matchesText;
        public ImageView editButton;

        public ExampleViewHolder(View view) {
            super(view);
            this.exampleText = view.findViewById(R.id.Example);
            this.lengthText = view.findViewById(R.id.Length);
            this.matchesText = view.findViewById(R.id.Matches);
            this.editButton = view.findViewById(R.id.edit_pencil);
        }
    }

    /**
     * Inner class, so it uses the adapter's colour, context and matchCount directly.
     */
    public class EditExampleDialog extends Dialog {

        // the adapter this dialog belongs to, used by the dialog's click listeners
        public final ExampleAdapter adapter = ExampleAdapter.this;

        /**
         * Mirrors the input's content and spans; bold spans mark what is saved as matches,
         * background spans what MatchTracker steps through.
         */
        public SpannableString text = new SpannableString("");
        public final TextInputEditText input;
        /**
         * cancelled is set by the Cancel listener before the dialog is dismissed.
         */
        public boolean saved = false, cancelled = false;
        public void reset(){


        }

        /**
         * Created before the constructor body loads the example, so its list starts empty until
         * showText rescans.
         */
        public final MatchTracker matchTracker = new MatchTracker();

        public final class MatchTracker{

            /**
             * -1 means no range selected yet; the next-match button increments from here.
             */
            public int currentIndex = -1;
            /**
             * Each entry holds {start, end} of one background span; the list instance is reused
             * across rescans.
             */
            public final ArrayList<Integer[]> matchRanges;
            /**
             * Rebuilds the list in place from the current text's background spans; currentIndex is
             * left unchanged.
             */
            public ArrayList<Integer[]> findMatches(){
                matchRanges.clear();
                BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
                for(BackgroundColorSpan span : spans ) {
                    int begin = text.getSpanStart(span), end = text.getSpanEnd(span);
                    Log.d(ExampleAdapter.class.getSimpleName(), "START : "+begin);
                    matchRanges.add(new Integer[]{
                        begin
                        , end
                    });
                }
                Log.d(
                        ExampleAdapter.class.getSimpleName()
                        , "BackgroundColorSpan : "+spans.toString() + " Size : " + spans.length

                );

                Log.d(ExampleAdapter.class.getSimpleName(), matchRanges.toString() );

                return matchRanges;
            }

            public MatchTracker() {
                matchRanges = new ArrayList<>();
                findMatches();
            }

        }

        /**
         * Each bold span becomes {"start", "end"}; a bold span from 6 to 10 yields
         * {"start":6,"end":10}, and the count is added back to matchCount.
         */
        public JSONArray collectMatches(){
            JSONArray collections = new JSONArray();
                for(StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)){
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    try{
                        collections.put(
                                new JSONObject()
                                        .put("start", start)
                                        .put("end", end)
                        );
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                matchCount += collections.length();
                Log.d(ExampleAdapter.class.getSimpleName(), collections.toString() );

            return collections;
        }
        /**
         * The title feature is requested before setContentView, which Android requires;
         * setCancelable(false) stops back presses and outside touches from closing the dialog.
         */
        public EditExampleDialog(Context context, JSONObject editableExample) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            // Now set the contentView
            setContentView(R.layout.dialog_machine_learning_update_example);
            Log.d(ExampleAdapter.class.getSimpleName(), editableExample.toString() );

            try {
                text = new SpannableString(editableExample.getString("string"));

                // The match array is reparsed from its string, so the spans are built from a
                // separate copy and the example's own array is only read.
                JSONArray matches = new JSONArray(editableExample.getJSONArray("match").toString());
                int length = matches.length();
                // Removes this example's matches from the total until collectMatches adds the
                // edited count.
                matchCount -= length;
                for(int i=0;i < matches.length(); i++){
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    // Exclusive-exclusive spans do not grow when text is typed at either edge of a
                    // match.
                    text.setSpan(styleSpan, matches.getJSONObject(i).getInt("start") , matches.getJSONObject(i).getInt("end") ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new BackgroundColorSpan(highlightColor), matches.getJSONObject(i).getInt("start") , matches.getJSONObject(i).getInt("end") ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(ExampleAdapter.class.getSimpleName(), editableExample.toString() );
            }

            input = findViewById(R.id.TextInputEditText);
            input.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps text in step with every edit, rebuilt from the editable's
                            // current characters and spans.
                            text = SpannableString.valueOf(s);
                        }
                    }
            );
            // Replaces the default text selection menu with the match-editing menu.
            input.setCustomSelectionActionModeCallback(
                    new ActionMode.Callback() {

                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            MenuInflater inflater = mode.getMenuInflater();
                            menu.clear();
                            // The default items are cleared first, so only this menu's items
                            // appear.
                            inflater.inflate(R.menu.menu_machine_learning_model_text_selection, menu);
                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            menu.removeGroup(android.R.id.textAssist);
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            int itemId = item.getItemId();
                            // Menu items forward to the dialog's buttons, so both paths run the
                            // same listeners.
                            if (itemId == R.id.add_match) {
                                findViewById(R.id.add_match).callOnClick();
                                return true;
                            } else if (itemId == R.id.remove_match) {
                                findViewById(R.id.remove_match).callOnClick();
                                return true;
                            } else if (item.getItemId() == R.id.remove_all_matches) {
                                // select everything, then remove the matches in the selection
                                input.setSelection(0, text.length());
                                findViewById(R.id.remove_match).callOnClick();
                                return true;
                            } else if (item.getItemId() == android.R.id.selectAll) {
                                // Uses the mirrored text's length, which equals the input's length
                                // because the watcher keeps them in step.
                                input.setSelection(0, text.length());
                                return true;
                            }
                            // Unrecognised items are logged and still reported as handled.
                            Log.d(ExampleAdapter.class.getSimpleName(),"Item ID : "+String.valueOf(item.getItemId()));
                            Log.d(ExampleAdapter.class.getSimpleName(),"Group ID : "+String.valueOf(item.getGroupId()));
                            Log.d(ExampleAdapter.class.getSimpleName(),"Group Title : "+ String.valueOf(item.getTitle()));
                            return true;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                        }
                    }
            );
            // Action codes: remove is 0 and cancel is 1 in DialogActionListener, with next-match
            // as 2; the other buttons take ExampleDialogClickListener codes.
            findViewById(R.id.add_match).setOnClickListener(new ExampleDialogClickListener(this, 0));
            findViewById(R.id.remove_match).setOnClickListener(new DialogActionListener(this, 0));
            Resources resources = ExampleAdapter.this.context.getResources();
            // Ninety percent of the screen width; a 1080-pixel-wide display gives 972.
            int width = (int)(resources.getDisplayMetrics().widthPixels*0.90);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Transparent window background, so only the layout's own background is drawn.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            findViewById(R.id.Save).setOnClickListener(new ExampleDialogClickListener(this, 1));
            findViewById(R.id.Cancel).setOnClickListener(new DialogActionListener(this, 1));
            findViewById(R.id.Delete).setOnClickListener(new ExampleDialogClickListener(this, 2));
            findViewById(R.id.select_next_match).setOnClickListener(new DialogActionListener(this, 2));
            findViewById(R.id.select_previous_match).setOnClickListener(new ExampleDialogClickListener(this, 3));

            // Runs last, after the input field and matchTracker exist, so showText can fill the
            // field and rescan.
            showText(text);
        }

        /**
         * Clearing then appending fires the text watcher, which refreshes the field text from the
         * displayed content; on Android P and newer the text is measured first with the input's
         * metrics.
         */
        public void showText(SpannableString text){
            input.setText("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                input.append(
                        PrecomputedText.create(text,
                                input.getTextMetricsParams())
                );
            }
            else
                input.append(text);
            // Scanned once the content is back in, so the ranges are those of the shown text.
            matchTracker.findMatches();
        }

        @Override
        public void show(){
            // Focus and the keyboard request follow super.show() so they apply to a window that is
            // already visible.
            super.show();
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
