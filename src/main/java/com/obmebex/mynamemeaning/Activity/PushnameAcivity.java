/*
 * Reads a name and starts ShowArrayActivity with the trimmed name in the "name" extra. A blank
 * entry only shows a toast and starts nothing.
 */
package com.obmebex.mynamemeaning.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obmebex.mynamemeaning.R;

/**
 * The first screen: the name is typed here and sent on to ShowArrayActivity. The editor's back
 * comes here with the "name" extra, which fills the field in again.
 */
public class PushnameAcivity extends AppCompatActivity {

    /**
     * Kept as a field because the click listener reads it long after onCreate returns.
     */
    EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushname);

        et_name = (EditText) findViewById(R.id.et_name);
        Button btn_meaning = (Button) findViewById(R.id.btn_meaning);
        // On a plain launch there is no "name" extra, so null is set and the field starts empty.
        et_name.setText(getIntent().getStringExtra("name"));

        btn_meaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming before the check makes a run of spaces count as empty, and "  Ann "
                // goes on as "Ann".
                String name = et_name.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(PushnameAcivity.this, "Please enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(PushnameAcivity.this, ShowArrayActivity.class);
                i.putExtra("name", name);
                startActivity(i);
            }
        });
    }
}
