/*
 * Runs the examples screen: onCreate creates the ModelClient and ExampleAdapter and wires each
 * button to a listener chosen by number, while the options menu launches import, export, clearing
 * and the try-example dialog. startEvolution posts the dataset to the Evolve endpoint, stores the
 * returned id, and only then queues a StatusRequest, whose constructor reads that id. Exporting
 * writes the adapter's dataset as UTF-8 text to a document the user creates.
 */
package com.regex.generatoreditor.MachineLearningActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ime.InputContentHandler;
import app.ml.ui.ActionButtonClickListener;
import app.ml.ui.DismissDialogClickListener;
import app.ml.ui.ExampleAdapter;
import app.ml.ui.ExampleSourceCallback;
import app.ml.ui.ImportDatasetResultListener;
import app.ml.ui.MenuActionClickListener;
import app.ml.ui.ResetOrCancelClickListener;
import app.ml.ui.StatusCodeLogger;
import app.ml.ui.TryExampleClickListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.regex.generatoreditor.R;

import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Examples screen: the dataset's examples with their marked matches, and a server that evolves a
 * pattern from them.
 */
public class MachineLearningActivity extends AppCompatActivity {

    public ExampleAdapter exampleAdapter;
    /**
     * Set by onCreateOptionsMenu, so it is null until the menu has been inflated.
     */
    public Menu menu;
    /**
     * Created in onCreate before the adapter; its context builds the request queue and its url
     * builds every request address.
     */
    public ModelClient client;
    /**
     * Replaced by a new queue on each startEvolution call.
     */
    public RequestQueue queue;
    /**
     * Server id of the current evolution; a StatusRequest reads it once when constructed, so it
     * must be set before one is built.
     */
    public String requestId;

    /**
     * Launchers are registered in field initializers, before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> importLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImportDatasetResultListener(this, 1));
    public final ActivityResultLauncher<String> exportLauncher =
            registerForActivityResult(new ActivityResultContracts.CreateDocument("application/json"), this::exportDataset);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_learning);
        client = new ModelClient(this);
        exampleAdapter = new ExampleAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(exampleAdapter);
        // ActionButtonClickListener kinds 0 to 3 and MenuActionClickListener kinds 0 to 2 select
        // what each button does inside those listeners.
        findViewById(R.id.add_example).setOnClickListener(new ActionButtonClickListener(this, 0));
        findViewById(R.id.evolve).setOnClickListener(new ActionButtonClickListener(this, 1));
        findViewById(R.id.import_button).setOnClickListener(new ActionButtonClickListener(this, 2));
        findViewById(R.id.export_button).setOnClickListener(new ActionButtonClickListener(this, 3));
        findViewById(R.id.cancel_evolution).setOnClickListener(new MenuActionClickListener(this, 0));
        findViewById(R.id.clear_button).setOnClickListener(new MenuActionClickListener(this, 1));
        findViewById(R.id.try_example).setOnClickListener(new MenuActionClickListener(this, 2));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_machine_learning, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.import_dataset) {
            importLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/json"));
        } else if (itemId == R.id.export_dataset) {
            exportLauncher.launch("dataset.json");
        } else if (itemId == R.id.clear_dataset) {
            // Only the confirm button runs ResetOrCancelClickListener with kind 0; cancel passes
            // no listener and just closes the dialog.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.clear_dataset).setMessage(R.string.clear_dataset_question)
                    .setPositiveButton(R.string.confirm, new ResetOrCancelClickListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (itemId == R.id.try_an_example) {
            // Only confirm runs TryExampleClickListener; cancel just closes the dialog.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.try_an_example).setMessage(R.string.try_an_example_question)
                    .setPositiveButton(R.string.confirm, new TryExampleClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            // Items not handled here go to the superclass and return its result; handled items
            // return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // The document the user created for the export; null when the picker was cancelled.
    public void exportDataset(Uri uri) {
        if (uri == null) return;
        // Any exception while opening or writing prints its trace and shows the error toast
        // instead of the success one.
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            // The adapter's dataset is written as its toString text encoded in UTF-8.
            out.write(exampleAdapter.dataset.toString().getBytes("UTF-8"));
            Toast.makeText(this, R.string.exported_successfully, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the dataset to the server, keeps the id it answers and follows the evolution's status.
     */
    public void startEvolution(JSONObject dataset) {
        queue = Volley.newRequestQueue(client.context);
        // Volley delivers the reply on the main thread; a reply without an id field stores an
        // empty id, and a failed Evolve request goes to KIND_ERROR_LOG without starting any status
        // request.
        queue.add(new JsonObjectRequest(Request.Method.POST, client.url("Evolve"), dataset, response -> {
            requestId = response.optString("id");
            // Queued only after requestId is set, because the StatusRequest constructor builds its
            // URL from it; showResult is handed to ExampleSourceCallback as the consumer of a
            // pattern string.
            queue.add(new StatusRequest(this, new ExampleSourceCallback(this, this::showResult)));
        }, StatusCodeLogger.KIND_ERROR_LOG));
    }

    /**
     * Each call opens a new dialog with the pattern; its close button dismisses it through
     * DismissDialogClickListener kind 1.
     */
    public void showResult(String regex) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_machine_learning_result);
        ((TextView) dialog.findViewById(R.id.result_regex)).setText(regex);
        dialog.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(dialog, 1));
        dialog.show();
    }

    /**
     * Asks the server for the status of the evolution under the activity's requestId.
     */
    public static final class StatusRequest extends JsonObjectRequest {

        /**
         * Gets each status that the server answers.
         */
        public interface Callback {
            void onStatus(JSONObject status);
        }

        /**
         * The URL is fixed at construction from the current server setting and requestId, the GET
         * carries no body, and a successful reply goes straight to callback.onStatus.
         */
        public StatusRequest(MachineLearningActivity activity, Callback callback) {
            // A failed status request goes to an InputContentHandler, which logs its status code.
            super(Request.Method.GET, activity.client.url("Status?id=" + activity.requestId), null, callback::onStatus, new InputContentHandler(callback));
        }
    }
}
