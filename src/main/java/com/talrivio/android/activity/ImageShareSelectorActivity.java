package com.talrivio.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.talrivio.android.R;

import java.io.File;

import me.beldavia.utility.Analytics;

/**
 * Activity that starts the camera or gallery picker, forwards the chosen image to
 * ImageShareUploadActivity, then finishes.
 */
public class ImageShareSelectorActivity extends Activity {
    private int _REQUEST_CAMERA = 100;
    private int _REQUEST_GALLERY = 200;
    private String photoPath;
    private String activityId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String sdcardState = Environment.getExternalStorageState();
        // Only mounted external storage yields a camera output path, shaped as the storage root
        // followed by /1.jpg.
        photoPath = null;
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            photoPath = Environment.getExternalStorageDirectory() + "/1.jpg";
        }

        Intent intent = getIntent();
        String type = intent.getStringExtra("TYPE");
        activityId = intent.getStringExtra("ActivityId");
        // TYPE must be present; a value matching neither choice starts no picker.
        if (type.equals("SELECTION_CAMERA")) {
            if (photoPath == null) {
                Toast.makeText(ImageShareSelectorActivity.this, R.string.image_select_error, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes the photo to photoPath, which needs mounted storage; that path
            // later becomes the imgUrl extra.
            cameraIntent.putExtra("output", Uri.fromFile(new File(photoPath)));
            startActivityForResult(cameraIntent, _REQUEST_CAMERA);
            Analytics.trackEvent(this, "shareImage/upload", "camera", "click", 1L);
        } else if (type.equals("SELECTION_GALLERY")) {
            Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
            galleryIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), _REQUEST_GALLERY);
            Analytics.trackEvent(this, "shareImage/upload", "gallery", "click", 1L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // selectType 1 marks a camera photo passed as a file path, and 2 a gallery content URI
        // passed as a string.
        Intent uploadIntent = new Intent();
        uploadIntent.setClass(ImageShareSelectorActivity.this, ImageShareUploadActivity.class);

        if (requestCode == _REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                uploadIntent.putExtra("imgUrl", photoPath);
                uploadIntent.putExtra("selectType", 1);
                uploadIntent.putExtra("ActivityId", activityId);
                startActivity(uploadIntent);
            } else {
                Analytics.trackEvent(this, "shareImage/upload", "camera", "cancel");
            }
        } else {
            if (requestCode == _REQUEST_GALLERY) {
                if (resultCode == RESULT_OK) {
                    // data must be non-null when the gallery result is OK.
                    Uri uri = data.getData();
                    if (uri == null) {
                        Toast.makeText(ImageShareSelectorActivity.this, R.string.image_select_error, Toast.LENGTH_LONG).show();
                        Analytics.trackEvent(this, "shareImage/upload", "gallery", "error");
                    } else {
                        uploadIntent.putExtra("imgUrl", uri.toString());
                        uploadIntent.putExtra("selectType", 2);
                        uploadIntent.putExtra("ActivityId", activityId);
                        startActivity(uploadIntent);
                    }
                } else {
                    Analytics.trackEvent(this, "shareImage/upload", "gallery", "cancel");
                }
            }
        }
        // Runs for every result, including cancel and error, so this picker step never stays on
        // the back stack.
        finish();
    }
}
