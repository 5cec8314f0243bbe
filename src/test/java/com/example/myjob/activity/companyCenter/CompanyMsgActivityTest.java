/*
 * Runs the company details flow: the details screen is opened from the company center tab, then
 * both certificate photos are taken through a camera request. The camera's part is played by the
 * test, which writes the bytes to the output Uri the app chose and returns RESULT_OK. The media
 * store's call is answered by a small ContentProvider. The check confirms that each upload is
 * stored as its own file with the right bytes, and then a rename reaches both the server profile
 * and Constant.company.
 */
package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.CompanyIndexActivity;
import com.example.myjob.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import apiserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company details: both certificates sent for certification, then a new name. */
public class CompanyMsgActivityTest extends CompanyTest {

    /** A 1x1 PNG. */
    private static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** Another 1x1 PNG, a blue one. */
    private static final byte[] BLUE_PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    @Test
    public void certificatesAreSentAndTheNameChanges() throws IOException {
        Store.Account company = company("13944000031", "宁波青橙文化传播有限公司");
        CompanyIndexActivity home = open(CompanyIndexActivity.class);
        view(home, R.id.toolbar_manage).performClick();
        Activity center = home.getCurrentActivity();
        // The center fills the company name from the server; waiting for it means the details
        // screen opens with the name already loaded.
        waitUntil(() -> ((TextView) view(center, R.id.comname)).getText().length() > 0);
        view(center, R.id.companycenter_rela_msg).performClick();
        CompanyMsgActivity details = next(center);
        EditText name = (EditText) view(details, R.id.companycenter_edit_name);
        assertEquals("宁波青橙文化传播有限公司", name.getText().toString());

        view(details, R.id.companycenter_mag_rel_sure).performClick();
        CompanyMsgRzActivity certificates = next(details);
        // The camera request needs mounted external storage, and registering MediaScanner under
        // MediaStore.AUTHORITY routes the app's media store calls to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Submit checks the business licence first and the organisation code second, each with its
        // own toast, before anything is sent.
        view(certificates, R.id.company_rz_btn).performClick();
        assertEquals("请上传营业执照", toast());
        photograph(certificates, R.id.company_rz_im1, PICTURE);
        view(certificates, R.id.company_rz_btn).performClick();
        assertEquals("请上传组织机构代码", toast());
        photograph(certificates, R.id.company_rz_im2, BLUE_PICTURE);
        view(certificates, R.id.company_rz_btn).performClick();
        // The certificates screen closes itself only after a successful upload.
        waitUntil(certificates::isFinishing);
        assertEquals("提交成功", toast());
        // After the upload, verified is 2 and both photo paths sit under upload/certificate/.
        assertEquals(2, company.profile.get("verified").getAsInt());
        assertTrue(company.profile.get("licensePhoto").getAsString().startsWith("upload/certificate/"));
        assertTrue(company.profile.get("agentPhoto").getAsString().startsWith("upload/certificate/"));
        // Each photo keeps its own file: the second does not overwrite the first.
        assertArrayEquals(PICTURE, server.store.uploaded(company.profile.get("licensePhoto").getAsString()));
        assertArrayEquals(BLUE_PICTURE, server.store.uploaded(company.profile.get("agentPhoto").getAsString()));

        // The details screen still sits under the finished certificates screen, and head_r_tv
        // saves the new name and closes it at once.
        name.setText("宁波青橙传媒有限公司");
        view(details, R.id.head_r_tv).performClick();
        assertTrue(details.isFinishing());
        // Constant.company changes only once the server answers, so the test waits for it before
        // checking the stored fullName.
        waitUntil(() -> "宁波青橙传媒有限公司".equals(Constant.company.getFullName()));
        assertEquals("宁波青橙传媒有限公司", company.profile.get("fullName").getAsString());
    }

    /** Picks 拍照 for the image; the camera writes the picture where the app asks. */
    private static void photograph(CompanyMsgRzActivity certificates, int image, byte[] picture) throws IOException {
        // Taps the image and picks the first dialog item, which starts the camera intent carrying
        // EXTRA_OUTPUT.
        view(certificates, image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(certificates).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path is used as a file path, so the bytes land exactly where the app
        // will read them.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(picture);
        }
        // The result carries no data Intent, so the app must read the picture from the path it
        // chose.
        shadowOf(certificates).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The device's media store, as far as the camera's request needs it: it scans the file to write. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method by putting a file Uri built from arg under EXTRA_STREAM; the method
         * name and extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            // Reports the provider as loaded, so Robolectric can set it up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Querying, typing, inserting, deleting and updating answer with null or 0; only call
            // serves the camera request.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
