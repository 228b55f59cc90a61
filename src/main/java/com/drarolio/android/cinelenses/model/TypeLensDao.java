/*
 * Maps TypeLens objects to the TYPE_LENS table for greenDAO and connects loaded entities to the
 * DaoSession. createTable and dropTable manage the schema. bindValues converts fields to statement
 * parameters, with Booleans written as 1 or 0. readEntity converts cursor columns back, and
 * attachEntity hands each entity the session its getTranslation method queries through. All
 * mapping code relies on the column order of the Properties ordinals: _id, NAME, ACTIVE, IMAGE,
 * PATH_IMAGE, NEW_IMAGE.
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
 * DAO for table "TYPE_LENS".
*/
public class TypeLensDao extends AbstractDao<TypeLens, Long> {

    public static final String TABLENAME = "TYPE_LENS";

    /**
     * Properties of entity TypeLens.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are cursor offsets past offset and one less than bind indices, so reordering
         * here means reordering every bind and read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Active = new Property(2, Boolean.class, "active", false, "ACTIVE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property PathImage = new Property(4, String.class, "pathImage", false, "PATH_IMAGE");
        public final static Property NewImage = new Property(5, Boolean.class, "newImage", false, "NEW_IMAGE");
    }

    /**
     * Kept so attachEntity can give each loaded TypeLens the session it needs to resolve its
     * translation list.
     */
    private DaoSession daoSession;

    public TypeLensDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVE and NEW_IMAGE are INTEGER columns holding Boolean values, converted in bindValues
        // and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TYPE_LENS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ACTIVE\" INTEGER," + // 2: active
                "\"IMAGE\" TEXT," + // 3: image
                "\"PATH_IMAGE\" TEXT," + // 4: pathImage
                "\"NEW_IMAGE\" INTEGER);"); // 5: newImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TYPE_LENS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeLens entity) {
        // A reused statement keeps old bindings; clearing makes each null field skipped below bind
        // as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id unbound, SQLite assigns a new row id to the INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean active = entity.getActive();
        if (active != null) {
            // true binds 1 and false binds 0, while a null Boolean leaves the column NULL, so all
            // three states survive a round trip.
            stmt.bindLong(3, active ? 1L: 0L);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(5, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(6, newImage ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeLens entity) {
        // Same mapping as the DatabaseStatement overload, for SQLiteStatement; the two must be
        // changed together.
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

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(5, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(6, newImage ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(TypeLens entity) {
        // The base attach work runs first, then the session is set, so getTranslation on any
        // entity this DAO attaches can query TransalationDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TypeLens readEntity(Cursor cursor, int offset) {
        // A stored 1 reads back as true and 0 as false, any other nonzero value such as 2 also
        // reads as true, and NULL stays null.
        TypeLens entity = new TypeLens( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // active
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pathImage
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // newImage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TypeLens entity, int offset) {
        // Refills a caller-supplied instance with the same conversions as the constructor-based
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActive(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPathImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewImage(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(TypeLens entity, long rowId) {
        // Example: insert of an entity with a null id returning row 5 leaves getId() at 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TypeLens entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TypeLens entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update stored TypeLens rows.
        return true;
    }

}
