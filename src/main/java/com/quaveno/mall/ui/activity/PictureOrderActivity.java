/*
 * Lets the user photograph an order with the system camera and hands the picture to
 * ConfirmOrderActivity. openCamera creates an empty JPEG in the app's external pictures folder and
 * gives the camera a URI to write into. onActivityResult turns that file into a MediaStore content
 * URI and forwards it. The target file is the state shared between launch and result, so it is
 * saved and restored with the instance state.
 */
package com.quaveno.mall.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureOrderActivity extends BaseActivity {

    @BindView(R.id.iv_test)
    ImageView iv_test;
    /**
     * Set on each camera launch; after the result, only file is used.
     */
    private Uri photoUri;
    /**
     * The camera writes into this file; while it is null, openCamera does not launch the camera.
     */
    private File file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_order;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarColor(R.color.colorBackground)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_photo)
    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // If creation throws, file keeps its previous value (null on the first tap), and only
            // a null file blocks the launch.
            file = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(file);
            }
            else {
                photoUri = FileProvider.getUriForFile(this, getPackageName()+".provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The camera writes into photoUri and returns no image data; request code 10086 is
            // matched in onActivityResult.
            startActivityForResult(intent, 10086);
        }
    }

    private File createImageFile() throws IOException {
        // The yyyyMMdd_HHmmss stamp and the random digits that createTempFile adds together keep
        // each name distinct, for example HomePic_<stamp><digits>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // Photos go into an OriPicture subfolder of the app's external pictures directory, which
        // is created on first use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    private Uri getImageUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // The cursor is closed after the id is read and before returning, and the other branch
            // closes it as well.
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of this activity's camera request is handled.
        if (requestCode == 10086) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = getImageUri(file);
                // On success the URI string goes out as "image_path" with fromType "1002", and
                // this screen finishes so that back does not return to it; if no URI can be made,
                // the screen stays open.
                if (imageUri != null && !TextUtils.isEmpty(imageUri.toString())) {
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("image_path", imageUri.toString());
                    intent.putExtra("fromType", "1002");
                    startActivity(intent);
                    finish();
                }
            }
            else {
                // Any result other than OK, such as the user leaving the camera, closes this
                // screen.
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera runs; saving the path lets
        // onActivityResult find the file again after recreation.
        if (file != null) {
            outState.putString("photo_file_path", file.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only file is restored, because the result handling needs nothing else.
        String path = savedInstanceState.getString("photo_file_path");
        if (path != null) {
            file = new File(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
