package com.drarolio.android.cinelenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.drarolio.android.cinelenses.application.DraroLio;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.model.CarDao;
import com.drarolio.android.cinelenses.view.adapter.RecyclerAdapterCinelens;
import com.drarolio.android.cinelenses.view.adapter.holder.CarCellHolder;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved lists: every Car row that has a name. A row opens that list in SelectionActivity,
 * which offers to make it the working list.
 */
public class MyListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<Car> cars = new ArrayList<>();
        for (Car car : ((DraroLio) getApplication()).getDaoSession().getCarDao().queryBuilder()
                .where(CarDao.Properties.Name.isNotNull())
                .orderAsc(CarDao.Properties.Name)
                .list()) {
            // a blank name counts as unnamed, as in SelectionActivity
            if (!car.getName().trim().isEmpty()) {
                cars.add(car);
            }
        }
        RecyclerCineLensView list = findViewById(R.id.list);
        list.setAdapter(new RecyclerAdapterCinelens<CarCellHolder, Car>(this, cars, R.layout.cell_mylist_holder) {
            @Override
            public CarCellHolder getInstanceHolder(View v) {
                return new CarCellHolder(v, MyListActivity.this);
            }
        });
    }

    /**
     * Opens a saved list; like HomeActivity.goToCart, this screen leaves the stack.
     */
    public void openList(Car car) {
        Intent intent = new Intent(this, SelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SelectionActivity.PARAM_ID_CAR, car.getId());
        startActivity(intent);
        finish();
    }

    /**
     * Back returns to HomeActivity, which finished when this screen opened.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
