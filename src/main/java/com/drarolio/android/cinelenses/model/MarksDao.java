/*
 * Maps Marks objects to the MARKS table through greenDAO's AbstractDao, which calls these hooks on
 * insert, update, load and key lookup. The column order is id, name, active, desc, web, pathImage,
 * newImage, image, which differs from MANUFACTURE, so code moved between the two DAOs must be
 * re-indexed. Flags are stored as INTEGER 1 or 0, and nulls pass through as SQL NULL both ways.
 */
package com.drarolio.android.cinelenses.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARKS".
*/
public class MarksDao extends AbstractDao<Marks, Long> {

    public static final String TABLENAME = "MARKS";

    /**
     * Properties of entity Marks.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position read by readEntity. Bind indices are the ordinal
         * plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Active = new Property(2, Boolean.class, "active", false, "ACTIVE");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Web = new Property(4, String.class, "web", false, "WEB");
        public final static Property PathImage = new Property(5, String.class, "pathImage", false, "PATH_IMAGE");
        public final static Property NewImage = new Property(6, Boolean.class, "newImage", false, "NEW_IMAGE");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
    }

    public MarksDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVE and NEW_IMAGE are INTEGER because SQLite has no boolean type. The quotes let DESC
        // be a column name despite being an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ACTIVE\" INTEGER," + // 2: active
                "\"DESC\" TEXT," + // 3: desc
                "\"WEB\" TEXT," + // 4: web
                "\"PATH_IMAGE\" TEXT," + // 5: pathImage
                "\"NEW_IMAGE\" INTEGER," + // 6: newImage
                "\"IMAGE\" TEXT);"); // 7: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Marks entity) {
        // Clearing bindings first leaves a null field's parameter unbound, which SQLite reads as
        // NULL. Otherwise a reused statement would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean active = entity.getActive();
        if (active != null) {
            // true is stored as 1 and false as 0, matching getShort(...) != 0 when reading.
            stmt.bindLong(3, active ? 1L: 0L);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(5, web);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(6, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(7, newImage ? 1L: 0L);
        }

        String image = entity.getImage();
        if (image != null) {
            // image binds to index 8, the last column. In ManufactureDao image is index 6, so the
            // two cannot share binding code.
            stmt.bindString(8, image);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Marks entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement. Both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(3, active ? 1L: 0L);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(5, web);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(6, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(7, newImage ? 1L: 0L);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin, so a joined row can hold other columns
        // first. With offset 3, the key is column 3 and image is column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Marks readEntity(Cursor cursor, int offset) {
        // Each flag reads a stored 1 as true, 0 as false and NULL as null.
        Marks entity = new Marks( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // active
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // web
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pathImage
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // newImage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Marks entity, int offset) {
        // Refills an existing instance from the row, overwriting every field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActive(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPathImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewImage(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Marks entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so SQLite's rowid, which makes the rowid from the insert
        // the new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Marks entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Marks entity) {
        // The entity must be non-null. A null id marks a Marks object that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
