/*
 * Scans a code with the camera and copies the shown result to the clipboard. Scan checks the
 * camera permission first; when it is missing, it requests it and starts the scanner from
 * onRequestPermissionsResult once it is granted. A successful scan stores the "result" extra in
 * SwitchSetupActivity.DEVICE_NAME and closes this screen. Copy puts tv_result's text on the
 * clipboard, or shows a toast when it is empty.
 */
package com.taltatro.post.vci;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.abc.codescanner.CodeScanner;

public class QrCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        findViewById(R.id.bt_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, hasPermission starts the request and returns false;
                // the scan then starts after the user grants it.
                if (hasPermission(QrCodeActivity.this, Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA)) {
                    startScan();
                }
            }
        });
        findViewById(R.id.bt_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text is copied; empty text shows a toast instead.
                if (((TextView)findViewById(R.id.tv_result)).getText().toString().length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(((TextView)findViewById(R.id.tv_result)).getText());
                } else {
                    Toast.makeText(QrCodeActivity.this, "Nothint to copy!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startScan(){
        Intent intent = new Intent(QrCodeActivity.this, CodeScanner.class);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * The last parameter shadows the static constant of the same name; the caller passes that
     * constant as the request code. Returns true only when the permission is already granted.
     */
    public boolean hasPermission(Activity context, String permission, final int MY_PERMISSIONS_REQUEST_CAMERA) {
        if (ContextCompat.checkSelfPermission(context,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            // Request permission from the user
            ActivityCompat.requestPermissions(context,
                    new String[]{permission},
                    MY_PERMISSIONS_REQUEST_CAMERA);

            // The result arrives in onRequestPermissionsResult

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the camera request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Grant arrived after the request, so the scan the user tapped for starts now.
                    startScan();

                } else {
                    Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or a different result code leaves DEVICE_NAME unchanged and keeps this
        // screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data.getStringExtra("format");
            // Stored in a static field so the value remains available after this activity
            // finishes.
            SwitchSetupActivity.DEVICE_NAME = data.getStringExtra("result");
            finish();

        }
    }
}
