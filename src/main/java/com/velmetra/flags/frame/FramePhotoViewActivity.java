/*
 * Shows a framed photo saved at the path passed as "frmresult", with pinch zoom from
 * PhotoViewAttacher. When the file exists it decodes the image, reads its size and opens a dialog
 * that reports the size and path and offers to open the photo editor. It then wires the buttons:
 * more frames reopens FrameCatActivity with a fixed menu key, add effect opens
 * PhotoEditorMainActivity with the path, share sends the file to a chooser, and back asks for
 * confirmation, deletes the file and closes. When the file is missing, the screen stays with no
 * image and its buttons get no click handlers. A blank path shows a toast and closes at once.
 */
package com.velmetra.flags.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dev.ndt.ads.v7.util.AdLog;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.photoeditor.PhotoEditorMainActivity;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FramePhotoViewActivity extends AdsActivityBase {

    private PhotoViewAttacher photoAttacher;
    private String photoInfo = "";
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Set
                                                                                                                       // full
                                                                                                                       // screen
        setContentView(R.layout.frame_photo_view_activity);

        ImageView imageView = (ImageView) findViewById(R.id.iv_photo);

        Bundle extras = getIntent().getExtras();
        photoPath = extras.getString("frmresult");
        if (org.apache.commons.lang3.StringUtils.isBlank(photoPath)) {
            AdLog.showShortToast(this, getString(R.string.al_try_again_str));
            finish();
            return;
        }

        final File photoFile = new File(photoPath);

        if (photoFile.exists()) {
            // Decodes the full bitmap for display; a null result leaves the image view empty.
            Bitmap photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

            imageView.setImageBitmap(photoBitmap);

            // Size text is added only when the file decoded; otherwise photoInfo stays empty and
            // the message starts with the path.
            if (photoBitmap != null) {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile loads no pixels and only fills outWidth
                // and outHeight from the file header.
                bitmapOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(photoPath, bitmapOptions);
                int height = bitmapOptions.outHeight;
                int width = bitmapOptions.outWidth;

                // A 1080 by 1920 image gives "Width x Height = 1080 x 1920" followed by a newline.
                photoInfo = "Width x Height = " + width + " x " + height + "\n";
            }

            // Yes opens the editor on this photo; No closes the dialog and repeats the path and
            // the more-frames hint as two toasts.
            new AlertDialog.Builder(this)
                    .setTitle("Your photo processed!")
                    .setMessage(
                            photoInfo + "Path to photo: " + photoPath + "\n"
                                    + "Try more Frames in \"Menu -> More Frames\"\n" + "Do you want to add more Effect & Draw on this photo?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openEditor();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            AdLog.showLongToast(FramePhotoViewActivity.this, "Path to photo: " + photoPath);
                            AdLog.showLongToast(FramePhotoViewActivity.this,
                                    "Try more Frames in \"Menu -> More Frames\"");
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

            Button btnMoreFrame = (Button) findViewById(R.id.btnMoreFrame);
            btnMoreFrame.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openFrameCatalog();
                }
            });
            Button btnAddEffect = (Button) findViewById(R.id.btnAddEffect);
            btnAddEffect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openEditor();
                }
            });
            Button btnShare = (Button) findViewById(R.id.btnShare);
            btnShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "Share Photo");
                    // The file is shared through a file URI built from the same path, with read
                    // permission granted to the receiving app.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share Photo"));
                }
            });
            Button btnBack = (Button) findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FramePhotoViewActivity.this);
                    builder.setMessage(getString(R.string.al_frame_delete_dialog_message));

                    builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Built again from photoPath because this listener sits outside the
                            // final photoFile's scope in this dialog.
                            File photoFile = new File(photoPath);
                            try {
                                // Deletes only when the file is still there, so a second
                                // confirmation after an external delete does nothing.
                                if (photoFile.exists())
                                    photoFile.delete();
                            } catch (Exception e) {
                                // the screen is closed whether or not the deletion worked
                            } finally {
                                FramePhotoViewActivity.this.finish();
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            photoAttacher = new PhotoViewAttacher(imageView);
            // Ads are shown only on first creation, not when the activity is rebuilt from saved
            // state.
            if (savedInstanceState == null) {
                showAllAds();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The attacher is only created when the photo file existed, so it can be null here.
        if (photoAttacher != null) {
            photoAttacher.cleanup();
        }
    }

    private void openEditor() {
        Intent intent = new Intent(FramePhotoViewActivity.this, PhotoEditorMainActivity.class);
        // The editor receives the saved photo path under "frmphotoeditork".
        intent.putExtra("frmphotoeditork", photoPath);
        startActivity(intent);
    }

    private void openFrameCatalog() {
        Intent intent = new Intent(FramePhotoViewActivity.this, FrameCatActivity.class);
        // A fixed encrypted menu key, which FrameCatActivity decrypts before requesting
        // categories.
        intent.putExtra("frmmenuk", "=EbslNsqxm6LlJN9HObrkyTxgSbmCBRKqHqYK/B+pYX2");
        startActivity(intent);
    }
}
