package com.drarolio.android.cinelenses.application;

import android.app.Application;

import com.drarolio.android.cinelenses.model.DaoMaster;
import com.drarolio.android.cinelenses.model.DaoSession;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.greendao.database.Database;

/**
 * The application: opens the database once for the whole process and starts Fresco for the
 * SimpleDraweeView images.
 */
public class DraroLio extends Application {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        Database db = new DaoMaster.DevOpenHelper(this, "cinelenses-db").getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
