/*
 * Builds a name acrostic. It reads the "name" extra, upper-cases and trims it, and picks one
 * random word per letter from 26 string-array resources. Each letter goes into one vertical column
 * and its word into a second column, and the words are joined into a tab-separated meaning string.
 * onCreate then passes the name and meaning to MypiceditActivity, both when it finishes and again
 * whenever the done image is tapped. captureScreen and createImageFromBitmap render a view to a
 * bitmap and save it as a JPEG in app-private storage; onCreate does not call them. The two loops
 * share the fields i, currentChar and rowTextView as cursors.
 */
package com.obmebex.mynamemeaning.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obmebex.mynamemeaning.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ShowArrayActivity extends AppCompatActivity {

    /**
     * Assigned when the activity object is constructed, but it is only used for getResources
     * inside onCreate, after the base context has been attached.
     */
    Context context = ShowArrayActivity.this;
    private ImageView iv_edit_back;

    LinearLayout linearLayout, linearLayout1;
    ArrayList<String> stringArrayList;
    String[] stringarray;
    String name;
    TextView rowTextView;
    TextView tv;
    ImageView tv_createpic,iv_done;
    /**
     * One resource array per letter, loaded in onCreate. Each must hold at least one entry,
     * because Random.nextInt(0) throws IllegalArgumentException before any row is built.
     */
    String a_array[], b_array[], c_array[], d_array[], e_array[], f_array[], g_array[], h_array[], i_array[], j_array[], k_array[], l_array[], m_array[], n_array[], o_array[], p_array[], q_array[], r_array[], s_array[], t_array[], u_array[], v_array[], w_array[], x_array[], y_array[], z_array[];
    /**
     * One word is chosen per letter for the whole screen, so a repeated letter gets the same word
     * each time. For example, "ANNA" yields wordForA, wordForN, wordForN, wordForA, with both A
     * rows identical.
     */
    String wordForA, wordForB, wordForC, wordForD, wordForE, wordForF, wordForG, wordForH, wordForI, wordForJ, wordForK, wordForL, wordForM, wordForN, wordForO, wordForP, wordForQ, wordForR, wordForS, wordForT, wordForU, wordForV, wordForW, wordForX, wordForY, wordForZ;
    /**
     * Public loop cursors reused by both loops below; each for statement resets i to 0.
     */
    public Character currentChar;
    public int i;
    String meaning;
    String wholeArray;

    private AdView mAdView;
    String name_meaning;
    private InterstitialAd mInterstitialAd;
    private Bitmap myBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempresult);
        getSupportActionBar().hide();

        stringarray = new String[100];

        tv = (TextView) findViewById(R.id.tv_title);
        tv_createpic = (ImageView) findViewById(R.id.tv_createpic);
        iv_done = (ImageView) findViewById(R.id.iv_done);
        iv_edit_back = (ImageView) findViewById(R.id.imgback);

        tv.setSelected(true);

        stringArrayList = new ArrayList<>(); // new instance of the ArrayList

        // getExtras() and the "name" string must both be non-null, or this line throws a
        // NullPointerException. trim only strips the ends, so " ann lee " becomes "ANN LEE" with
        // the inner space kept.
        name = getIntent().getExtras().getString("name").toUpperCase().trim();

        tv.setText(name);

        a_array = context.getResources().getStringArray(R.array.a);
        b_array = context.getResources().getStringArray(R.array.b);
        c_array = context.getResources().getStringArray(R.array.c);
        d_array = context.getResources().getStringArray(R.array.d);
        e_array = context.getResources().getStringArray(R.array.e);
        f_array = context.getResources().getStringArray(R.array.f);
        g_array = context.getResources().getStringArray(R.array.g);
        h_array = context.getResources().getStringArray(R.array.h);
        i_array = context.getResources().getStringArray(R.array.i);
        j_array = context.getResources().getStringArray(R.array.j);
        k_array = context.getResources().getStringArray(R.array.k);
        l_array = context.getResources().getStringArray(R.array.l);
        m_array = context.getResources().getStringArray(R.array.m);
        n_array = context.getResources().getStringArray(R.array.n);
        o_array = context.getResources().getStringArray(R.array.o);
        p_array = context.getResources().getStringArray(R.array.p);
        q_array = context.getResources().getStringArray(R.array.q);
        r_array = context.getResources().getStringArray(R.array.r);
        s_array = context.getResources().getStringArray(R.array.s);
        t_array = context.getResources().getStringArray(R.array.t);
        u_array = context.getResources().getStringArray(R.array.u);
        v_array = context.getResources().getStringArray(R.array.v);
        w_array = context.getResources().getStringArray(R.array.w);
        x_array = context.getResources().getStringArray(R.array.x);
        y_array = context.getResources().getStringArray(R.array.y);
        z_array = context.getResources().getStringArray(R.array.z);

        // Each pick builds a fresh Random and takes an index in the range [0, length), so every
        // entry of the array can be chosen.
        wordForA = a_array[new Random().nextInt(a_array.length)];
        wordForB = b_array[new Random().nextInt(b_array.length)];
        wordForC = c_array[new Random().nextInt(c_array.length)];
        wordForD = d_array[new Random().nextInt(d_array.length)];
        wordForE = e_array[new Random().nextInt(e_array.length)];
        wordForF = f_array[new Random().nextInt(f_array.length)];
        wordForG = g_array[new Random().nextInt(g_array.length)];
        wordForH = h_array[new Random().nextInt(h_array.length)];
        wordForI = i_array[new Random().nextInt(i_array.length)];
        wordForJ = j_array[new Random().nextInt(j_array.length)];
        wordForK = k_array[new Random().nextInt(k_array.length)];
        wordForL = l_array[new Random().nextInt(l_array.length)];
        wordForM = m_array[new Random().nextInt(m_array.length)];
        wordForN = n_array[new Random().nextInt(n_array.length)];
        wordForO = o_array[new Random().nextInt(o_array.length)];
        wordForP = p_array[new Random().nextInt(p_array.length)];
        wordForQ = q_array[new Random().nextInt(q_array.length)];
        wordForR = r_array[new Random().nextInt(r_array.length)];
        wordForS = s_array[new Random().nextInt(s_array.length)];
        wordForT = t_array[new Random().nextInt(t_array.length)];
        wordForU = u_array[new Random().nextInt(u_array.length)];
        wordForV = v_array[new Random().nextInt(v_array.length)];
        wordForW = w_array[new Random().nextInt(w_array.length)];
        wordForX = x_array[new Random().nextInt(x_array.length)];
        wordForY = y_array[new Random().nextInt(y_array.length)];
        wordForZ = z_array[new Random().nextInt(z_array.length)];


        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);

        // set the LinearLayout as vertical //
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout1.setPadding(10, 10, 10, 10);
        // create array of TextViews for rows

        int N1 = name.length();
        TextView[] myTextViews = new TextView[N1];


        // First pass builds the word column. Because name is upper-case, each ASCII letter hits
        // exactly one equalsIgnoreCase branch. A space, digit or other character matches none: its
        // row is still added with empty text, but nothing goes into stringArrayList. So for "JO 2"
        // the column shows two words and two blank rows, while the meaning holds only two words.
        for (i = 0; i < N1; i++) {
            rowTextView = new TextView(this);
            currentChar = name.charAt(i);
            if (currentChar.toString().equalsIgnoreCase("a")) {
                // Only the displayed text is upper-cased; stringArrayList keeps the word exactly
                // as it appears in the resource, and that form reaches the meaning string.
                rowTextView.setText(wordForA.toUpperCase());
                stringArrayList.add(wordForA);
            } else if (currentChar.toString().equalsIgnoreCase("b")) {
                rowTextView.setText(wordForB.toUpperCase());
                stringArrayList.add(wordForB);
            } else if (currentChar.toString().equalsIgnoreCase("c")) {
                rowTextView.setText(wordForC.toUpperCase());
                stringArrayList.add(wordForC);
            } else if (currentChar.toString().equalsIgnoreCase("d")) {
                rowTextView.setText(wordForD.toUpperCase());
                stringArrayList.add(wordForD);
            } else if (currentChar.toString().equalsIgnoreCase("e")) {
                rowTextView.setText(wordForE.toUpperCase());
                stringArrayList.add(wordForE);
            } else if (currentChar.toString().equalsIgnoreCase("f")) {
                rowTextView.setText(wordForF.toUpperCase());
                stringArrayList.add(wordForF);
            } else if (currentChar.toString().equalsIgnoreCase("g")) {
                rowTextView.setText(wordForG.toUpperCase());
                stringArrayList.add(wordForG);
            } else if (currentChar.toString().equalsIgnoreCase("h")) {
                rowTextView.setText(wordForH.toUpperCase());
                stringArrayList.add(wordForH);
            } else if (currentChar.toString().equalsIgnoreCase("i")) {
                rowTextView.setText(wordForI.toUpperCase());
                stringArrayList.add(wordForI);
            } else if (currentChar.toString().equalsIgnoreCase("j")) {
                rowTextView.setText(wordForJ.toUpperCase());
                stringArrayList.add(wordForJ);
            } else if (currentChar.toString().equalsIgnoreCase("k")) {
                rowTextView.setText(wordForK.toUpperCase());
                stringArrayList.add(wordForK);
            } else if (currentChar.toString().equalsIgnoreCase("l")) {
                rowTextView.setText(wordForL.toUpperCase());
                stringArrayList.add(wordForL);
            } else if (currentChar.toString().equalsIgnoreCase("m")) {
                rowTextView.setText(wordForM.toUpperCase());
                stringArrayList.add(wordForM);
            } else if (currentChar.toString().equalsIgnoreCase("n")) {
                rowTextView.setText(wordForN.toUpperCase());
                stringArrayList.add(wordForN);
            } else if (currentChar.toString().equalsIgnoreCase("o")) {
                rowTextView.setText(wordForO.toUpperCase());
                stringArrayList.add(wordForO);
            } else if (currentChar.toString().equalsIgnoreCase("p")) {
                rowTextView.setText(wordForP.toUpperCase());
                stringArrayList.add(wordForP);
            } else if (currentChar.toString().equalsIgnoreCase("q")) {
                rowTextView.setText(wordForQ.toUpperCase());
                stringArrayList.add(wordForQ);
            } else if (currentChar.toString().equalsIgnoreCase("r")) {
                rowTextView.setText(wordForR.toUpperCase());
                stringArrayList.add(wordForR);
            } else if (currentChar.toString().equalsIgnoreCase("s")) {
                rowTextView.setText(wordForS.toUpperCase());
                stringArrayList.add(wordForS);
            } else if (currentChar.toString().equalsIgnoreCase("t")) {
                rowTextView.setText(wordForT.toUpperCase());
                stringArrayList.add(wordForT);
            } else if (currentChar.toString().equalsIgnoreCase("u")) {
                rowTextView.setText(wordForU.toUpperCase());
                stringArrayList.add(wordForU);
            } else if (currentChar.toString().equalsIgnoreCase("v")) {
                rowTextView.setText(wordForV.toUpperCase());
                stringArrayList.add(wordForV);
            } else if (currentChar.toString().equalsIgnoreCase("w")) {
                rowTextView.setText(wordForW.toUpperCase());
                stringArrayList.add(wordForW);
            } else if (currentChar.toString().equalsIgnoreCase("x")) {
                rowTextView.setText(wordForX.toUpperCase());
                stringArrayList.add(wordForX);
            } else if (currentChar.toString().equalsIgnoreCase("y")) {
                rowTextView.setText(wordForY.toUpperCase());
                stringArrayList.add(wordForY);
            } else if (currentChar.toString().equalsIgnoreCase("z")) {
                rowTextView.setText(wordForZ.toUpperCase());
                stringArrayList.add(wordForZ);
            }


            // Same colour, size and bold face as the letter rows in the second loop, so row i of
            // each column lines up at the same height.
            rowTextView.setTextColor(Color.parseColor("#FF8253"));
            rowTextView.setTextSize(25f);
            rowTextView.setTypeface(Typeface.DEFAULT_BOLD);

            // linearLayout1 is the word column; its row i pairs with row i added to linearLayout
            // in the next loop.
            linearLayout1.addView(rowTextView);
            myTextViews[i] = rowTextView;
        }

        // Every word is followed by a tab, including the last one, so "ANN" gives
        // "word1\tword2\tword2\t". A name with no letters gives an empty string.
        StringBuilder myBuilder = new StringBuilder();
        for (String s : stringArrayList) {
            myBuilder.append(s);
            myBuilder.append("\t");
        }

        //returns the String
        name_meaning = myBuilder.toString();


        int N = name.length();
        TextView[] myTextView = new TextView[N];


        // Second pass over the same name builds the letter column, one row per character, blanks
        // included, so both columns have name.length() rows.
        for (i = 0; i < N; i++) {

            currentChar = name.charAt(i);
            rowTextView = new TextView(this);
            // add a new TextView to the LinearLayout in current iteration
            rowTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            // currentChar already comes from the upper-cased name; each row reads like "A   -",
            // the letter followed by a dash that points at its word.
            rowTextView.setText(currentChar.toString().toUpperCase() + "   -");
            rowTextView.setTextColor(Color.parseColor("#FF8253"));
            rowTextView.setTextSize(25f);
            rowTextView.setTypeface(Typeface.DEFAULT_BOLD);
            linearLayout.addView(rowTextView);

            myTextView[i] = rowTextView;
        }


        // Back image behaves exactly like the system back key.
        iv_edit_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // main_frm must exist in activity_tempresult or whole_rl is null here. Posting to
                // it defers the launch until that view's message queue runs the Runnable, after
                // any pending layout pass.
                RelativeLayout whole_rl = (RelativeLayout) findViewById(R.id.main_frm);
                whole_rl.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the same name and meaning computed in onCreate; every tap calls
                        // startActivity again with a new Intent.
                        Intent i = new Intent(ShowArrayActivity.this, MypiceditActivity.class);
                        i.putExtra("name", name);
                        i.putExtra("meaning", name_meaning);
                        startActivity(i);
                    }
                });

            }
        });

        // Runs unconditionally as onCreate finishes, so opening this screen moves straight on to
        // MypiceditActivity with the freshly picked words. finish is not called, so this activity
        // stays underneath, and returning to it shows the same words.
        Intent i = new Intent(ShowArrayActivity.this, MypiceditActivity.class);
        i.putExtra("name", name);
        i.putExtra("meaning", name_meaning);
        startActivity(i);

    }


    /**
     * Draws the view into a new bitmap sized to its measured width and height, so the view must
     * already have been measured. A zero size makes createBitmap throw; the catch logs the error
     * and null is returned. A null view returns null at once. RGB_565 has no alpha channel.
     */
    public Bitmap captureScreen(View v1) {
        Bitmap screenshot = null;
        if (null == v1) {
            return null;
        }
        try {
            screenshot = Bitmap.createBitmap(v1.getMeasuredWidth(), v1.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(screenshot);
            v1.draw(canvas);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then writes the bytes to the
     * app-private file "myImage", replacing any earlier copy. It returns that file name, or null
     * if anything fails, including a null bitmap.
     */
    public String createImageFromBitmap(Bitmap bitmap) {

        String filename = "myImage";
        FileOutputStream fo = null;

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            fo = openFileOutput(filename, Context.MODE_PRIVATE);
            fo.write(bytes.toByteArray());
            // Closed here on success. The finally block closes it again so the stream is also
            // released when compress or write throws; a repeated close on FileOutputStream has no
            // further effect.
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
            filename = null;
        } finally {
            try {
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filename;
    }
}
