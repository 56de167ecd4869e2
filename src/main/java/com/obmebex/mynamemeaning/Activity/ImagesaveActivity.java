/*
 * Displays the bitmap held in MypiceditActivity's static finalEditedBitmapImage and shares the
 * file at its static urlForShareImage through the system chooser. Nothing comes in by intent, so
 * the editor must have set both statics before this screen starts.
 */
package com.obmebex.mynamemeaning.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.obmebex.mynamemeaning.R;

import java.io.File;

/**
 * Shows the picture the editor saved last and shares its JPEG file.
 */
public class ImagesaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagesave);

        ImageView iv_saved = (ImageView) findViewById(R.id.iv_saved);
        iv_saved.setImageBitmap(MypiceditActivity.finalEditedBitmapImage);

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MypiceditActivity.urlForShareImage)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
