package com.drarolio.android.cinelenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarolio.android.cinelenses.task.LoadTask;

/**
 * Launcher. Runs the LoadTask (first-run seed, then the server sync), shows its progress lines
 * and goes home when it ends.
 */
public class LoadActivity extends AppCompatActivity {

    private TextView legend;
    private TextView subLegend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        legend = findViewById(R.id.legend);
        subLegend = findViewById(R.id.subLegend);
        new LoadTask(this).execute();
    }

    /**
     * The second line is hidden when null.
     */
    public void updateLegend(String legend, String subLegend){
        this.legend.setText(legend);
        this.subLegend.setText(subLegend);
        this.subLegend.setVisibility(subLegend == null ? View.GONE : View.VISIBLE);
    }

    public void goToHome(){
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
