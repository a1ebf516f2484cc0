/*
 * Adds a remote chosen from brands and models supplied by the server. Brands load once in
 * onCreate; picking a brand stores its id, clears the model and loads that brand's models, and
 * picking a model stores its id. The brand and model rows are kept as JSON arrays whose indexes
 * match the spinner items, so a picked position maps back to an id. Submit runs isValid and then
 * posts the brand, model and trimmed name, closing the screen on success.
 */
package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a standard remote: a brand, one of its models and a name. The model's type (TV or other)
 * decides later which remote screen opens it.
 */
public class SelectRemoteActivity extends AppCompatActivity {

    EditSpinner spinnerBrand, spinnerModel;
    EditText remoteName;
    /**
     * Replaced by each answer; fill lists names in row order, so item index i of a spinner is row
     * i here.
     */
    JSONArray brands = new JSONArray(), models = new JSONArray();
    /**
     * Set only by picking an item from a spinner, so text typed into a spinner alone never passes
     * isValid.
     */
    String brandId, modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_remote);
        spinnerBrand = findViewById(R.id.spinner_brand);
        spinnerModel = findViewById(R.id.spinner_model);
        remoteName = findViewById(R.id.et_remote_name);
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    addMyRemote();
                }
            }
        });
        ApiRequest.post(this, ActivityConstants.GET_ALL_REMOTE_BRANDS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // On a failed status the brand spinner keeps no items and no message is shown.
                if (answer.getString("status").equals("true")) {
                    brands = new JSONArray(answer.getString("result"));
                    fill(spinnerBrand, brands, "brand_name");
                }
            }
        });
        spinnerBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking the third brand gives position 2 and the id of brands row
                // 2.
                brandId = brands.optJSONObject(position).optString("id");
                // Cleared so a model of the earlier brand cannot be submitted with the new one.
                modelId = null;
                spinnerModel.setText("");
                getModels();
            }
        });
        spinnerModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modelId = models.optJSONObject(position).optString("id");
            }
        });
    }

    private void getModels() {
        ApiRequest.post(this, ActivityConstants.GET_ALL_REMOTE_MODELS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // A failed status gives an empty array, which empties the model spinner.
                models = answer.getString("status").equals("true") ? new JSONArray(answer.getString("result")) : new JSONArray();
                fill(spinnerModel, models, "model_name");
            }
        }, "brand_id", brandId);
    }

    private void fill(EditSpinner spinner, JSONArray rows, String key) throws JSONException {
        String[] names = new String[rows.length()];
        for (int i = 0; i < rows.length(); i++) {
            // getString throws if a row lacks the key, and the spinner then keeps its old items.
            names[i] = rows.getJSONObject(i).getString(key);
        }
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private boolean isValid() {
        // Checked in order brand, model, name; the first failure shows its error and stops, so
        // only one error appears per tap.
        if (brandId == null) {
            spinnerBrand.setError("Please Select Brand");
            return false;
        }
        if (modelId == null) {
            spinnerModel.setError("Please Select Model");
            return false;
        }
        if (remoteName.getText().toString().trim().isEmpty()) {
            remoteName.setError("Please Enter Remote Name");
            return false;
        }
        return true;
    }

    private void addMyRemote() {
        ApiRequest.post(this, ActivityConstants.ADD_MY_REMOTE, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // On success a fixed message shows and the screen closes; otherwise the server's
                // message shows and the entries stay for another try.
                if (answer.getString("status").equals("true")) {
                    Toast.makeText(getApplicationContext(), "Remote Added Successfully ", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), answer.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }, "brand_id", brandId, "model_id", modelId, "remote_name", remoteName.getText().toString().trim());
    }
}
