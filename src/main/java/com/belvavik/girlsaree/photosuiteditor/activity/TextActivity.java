/*
 * Edits one text sticker through an EditText and three controls, each writing into a public static
 * field as it changes. The size bar sets textSize, the colour bar sets textColor, and
 * FontStyleAdapter lists every file in the fonts asset folder. Because the fields are static,
 * values from an earlier visit carry into this one: the size bar starts from textSize and the
 * EditText from typeface. Only Done sets text, and only after the empty check passes.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.R;

import java.io.IOException;

import app.photoeditor.ui.FontStyleAdapter;

/**
 * Takes the text of a text sticker, its font, size and colour. Done keeps them in the static
 * fields that StickerActivity draws from and returns RESULT_OK.
 */
public class TextActivity extends Activity {
    public static String text;
    public static float textSize = 70f;
    public static int textColor = Color.BLACK;
    public static Typeface typeface = Typeface.DEFAULT;
    public static EditText textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textView = findViewById(R.id.text_input);
        textView.setTypeface(typeface);

        SeekBar sizeBar = findViewById(R.id.text_size);
        // Progress is the size minus 10, so the default of 70 px starts the bar at 60, and the
        // largest size is the bar's maximum plus 10.
        sizeBar.setProgress((int) textSize - 10);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // From 10 px, so that a text never draws 0 pixels high.
                textSize = progress + 10;
                // Pixels, not sp, so the preview uses the same number that textSize holds.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SeekBar colorBar = findViewById(R.id.text_color);
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0 is black; the rest of the bar runs through the hues.
                textColor = progress == 0 ? Color.BLACK : Color.HSVToColor(new float[]{progress, 1f, 1f});
                textView.setTextColor(textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String[] fontPaths;
        try {
            // list returns bare names, so each one gets the fonts/ prefix; an IOException leaves
            // the font list empty.
            fontPaths = getAssets().list("fonts");
        } catch (IOException e) {
            fontPaths = new String[0];
        }
        for (int i = 0; i < fontPaths.length; i++) {
            fontPaths[i] = "fonts/" + fontPaths[i];
        }
        RecyclerView fontList = findViewById(R.id.font_list);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new FontStyleAdapter(this, fontPaths));

        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entered = textView.getText().toString();
                // StickerActivity cannot draw an empty text, so nothing is returned for one.
                if (entered.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please enter a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                text = entered;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
