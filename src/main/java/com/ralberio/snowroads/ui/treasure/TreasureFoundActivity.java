/*
 * Shows a found treasure's title and clue and, when the treasure has an answer, lets the user
 * submit one. onCreate wires the views, loads the treasure named by the M_ID extra and then plays
 * the pickup sound. A correct answer, or a treasure with no valid answer, marks the treasure
 * completed through DaoManager and opens MainActivity.
 */
package com.ralberio.snowroads.ui.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberio.snowroads.MainActivity;
import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioManager;
import com.ralberio.snowroads.model.Treasure;

public class TreasureFoundActivity extends Activity {

    private TextView title;
    private TextView clue;
    private RelativeLayout button;
    private EditText editText;
    private TextView buttonText;
    private Treasure treasure;
    private String answer;
    private LinearLayout answerSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_treasure);

        title = findViewById(R.id.title);
        clue = findViewById(R.id.clue);
        button = findViewById(R.id.answer_relative);
        editText = findViewById(R.id.answer_bar);
        buttonText = findViewById(R.id.answer_text);

        ImageButton closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        answerSection = findViewById(R.id.answer_section);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The answer is read from the treasure again on each tap. A treasure whose answer
                // fails ValidHelper is accepted straight away.
                answer = treasure.getAnswer();
                if (!ValidHelper.isValid(answer)) {
                    answered();
                }

                // An entry shorter than two characters is ignored without any message.
                if (editText.getText().length() < 2) {
                    return;
                }

                // the entered text counts as correct if the answer contains it
                if (answer.toLowerCase().contains(editText.getText().toString().toLowerCase())) {
                    // Example: with the answer Old Mill, the input MILL becomes mill, which old
                    // mill contains, so it is accepted. The input oak is not contained and shows
                    // Incorrect.
                    answered();
                } else {
                    Toast.makeText(TreasureFoundActivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                }
            }
        });

        getExtras();
        playBring();
    }

    /**
     * Marks the treasure completed by its id and then starts MainActivity; this activity is not
     * finished here.
     */
    private void answered() {
        Toast.makeText(this, "Correct!", Toast.LENGTH_SHORT).show();
        DaoManager.getInstance().didCompleteTreasure(treasure.getMId());
        startActivity(new Intent(this, MainActivity.class));
    }

    private void getExtras() {
        Intent i = getIntent();
        Bundle b = i.getExtras();
        if (b != null) {
            // The id that TreasureListCell puts under M_ID; getLong gives 0 if the key is missing.
            Long m_id = b.getLong("M_ID");

            treasure = DaoManager.getInstance().getTreasure(m_id);

            title.setText(treasure.getTitle());
            clue.setText(treasure.getClue());

            answer = treasure.getAnswer();
            // The answer section shows only for a treasure with a valid answer. Without one it is
            // GONE and takes no space.
            if (ValidHelper.isValid(answer)) {
                answerSection.setVisibility(View.VISIBLE);
                buttonText.setText("Submit Answer");
            } else {
                answerSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the current clip first, then plays the pickup sound.
     */
    private void playBring() {
        stopAudio();
        playAudio(R.raw.pickup);
    }

    public void stopAudio() {
        // AudioManager is this app's own model class, obtained as a shared instance from the
        // application context.
        AudioManager.getInstance(getApplicationContext()).stopAudio();
    }

    public void playAudio(int resId) {
        AudioManager.getInstance(getApplicationContext()).playAudio(resId);
    }
}
