/*
 * Shows one row of the treasure list: a treasure's title, its clue, its distance from the user and
 * a background colour for its progress. setTreasure binds the data and uses DaoManager's found and
 * completed flags to decide whether the answer button shows. That button marks the treasure found
 * and opens TreasureFoundActivity with the treasure's M_ID.
 */
package com.ralberio.snowroads.ui.treasure;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.DistanceHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Treasure;

public class TreasureListCell extends FrameLayout {

    /**
     * Kept so the button can start TreasureFoundActivity from the cell's own context.
     */
    final Context hostContext;
    Treasure treasure;
    FrameLayout background;
    ImageView imageView;
    TextView title;
    TextView clue;
    TextView distance;
    private TextView buttonProvideAnswer;

    public TreasureListCell(Context context) {
        super(context);
        this.hostContext = context;
        init(context);
    }

    public TreasureListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        init(context);
    }

    /**
     * Both constructors call this, so cells built in code and cells built from layout XML get the
     * same child views and button listener.
     */
    public void init(Context context) {
        inflate(getContext(), R.layout.cell_treasure, this);

        background = findViewById(R.id.background);
        imageView = findViewById(R.id.image_view);
        title = findViewById(R.id.title);
        clue = findViewById(R.id.clue);
        distance = findViewById(R.id.latLng);

        buttonProvideAnswer = findViewById(R.id.button_provide_answer);
        buttonProvideAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Marks the treasure found before opening the answer screen. The listener reads
                // the treasure field at tap time, so setTreasure must have run before a tap.
                DaoManager.getInstance().didFindTreasure(treasure.getMId());
                Intent i = new Intent(hostContext, TreasureFoundActivity.class);
                i.putExtra("M_ID", treasure.getMId());
                hostContext.startActivity(i);
            }
        });
    }

    public void setTreasure(final Treasure treasure) {
        this.treasure = treasure;

        title.setText(treasure.getTitle());
        clue.setText(treasure.getClue());

        // Latitude and longitude are stored as strings and parsed here. Example: a distance of
        // 1234.567 metres is shown as 1234.57m, formatted for the default locale.
        double distanceMeters = DistanceHelper.distanceFromMe(Double.parseDouble(treasure.getLatitude()), Double.parseDouble(treasure.getLongitude()));
        distance.setText(String.format("%.2f", distanceMeters) + "m");

        boolean completed = DaoManager.getInstance().hasCompletedTreasure(treasure.getMId());
        boolean found = DaoManager.getInstance().hasFoundTreasure(treasure.getMId());
        // show button if this needs an answer and was found but not yet completed
        if (ValidHelper.isValid(treasure.getAnswer()) && found && !completed) {
            buttonProvideAnswer.setVisibility(VISIBLE);
        } else {
            buttonProvideAnswer.setVisibility(GONE);
        }

        // Completed takes priority over found: a completed treasure gets the accent colour even
        // though it was also found. A found one gets yellow and any other gets white.
        if (completed) {
            background.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else if (found) {
            background.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else {
            background.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
