/*
 * Maps Manufacture objects to the MANUFACTURE table through greenDAO's AbstractDao, which calls
 * these hooks on insert, update, load and key lookup. Booleans are stored as INTEGER 1 or 0 and
 * read back as true for any non-zero value, and SQL NULL maps to a null field in both directions.
 * _queryLens_Manufacturers answers which manufacturers belong to a lens by joining through the
 * LensManufacturer link table, building the query once and reusing it. Properties ordinals, CREATE
 * TABLE order, bind indices and cursor offsets must stay aligned.
 */
package com.drarolio.android.cinelenses.model;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "MANUFACTURE".
*/
public class ManufactureDao extends AbstractDao<Manufacture, Long> {

    public static final String TABLENAME = "MANUFACTURE";

    /**
     * Properties of entity Manufacture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in cursor reads. The bind index
         * is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Active = new Property(2, Boolean.class, "active", false, "ACTIVE");
        public final static Property Web = new Property(3, String.class, "web", false, "WEB");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property PathImage = new Property(6, String.class, "pathImage", false, "PATH_IMAGE");
        public final static Property NewImage = new Property(7, Boolean.class, "newImage", false, "NEW_IMAGE");
        public final static Property ContentSale = new Property(8, Boolean.class, "contentSale", false, "CONTENT_SALE");
    }

    /**
     * Built on the first call to _queryLens_Manufacturers and reused by every later call. Its
     * construction is guarded by synchronized(this).
     */
    private Query<Manufacture> lens_ManufacturersQuery;

    public ManufactureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three flags use INTEGER columns because SQLite has no boolean type. The quotes let
        // DESC serve as a column name although it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"MANUFACTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ACTIVE\" INTEGER," + // 2: active
                "\"WEB\" TEXT," + // 3: web
                "\"DESC\" TEXT," + // 4: desc
                "\"IMAGE\" TEXT," + // 5: image
                "\"PATH_IMAGE\" TEXT," + // 6: pathImage
                "\"NEW_IMAGE\" INTEGER," + // 7: newImage
                "\"CONTENT_SALE\" INTEGER);"); // 8: contentSale
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANUFACTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Manufacture entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite binds as
        // NULL. Without it, a reused statement would keep the previous entity's value.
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
            // true is stored as 1 and false as 0. readEntity reverses this with getShort(...) !=
            // 0.
            stmt.bindLong(3, active ? 1L: 0L);
        }

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(4, web);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(7, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(8, newImage ? 1L: 0L);
        }

        Boolean contentSale = entity.getContentSale();
        if (contentSale != null) {
            stmt.bindLong(9, contentSale ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Manufacture entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement.
        // A change to one must be made in the other.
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

        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(4, web);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(7, pathImage);
        }

        Boolean newImage = entity.getNewImage();
        if (newImage != null) {
            stmt.bindLong(8, newImage ? 1L: 0L);
        }

        Boolean contentSale = entity.getContentSale();
        if (contentSale != null) {
            stmt.bindLong(9, contentSale ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, so it can be read from a joined
        // result whose columns start later. With offset 9, id is column 9 and contentSale is
        // column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Manufacture readEntity(Cursor cursor, int offset) {
        // For each of the three flags, a stored 1 reads as true, 0 as false and NULL as null.
        Manufacture entity = new Manufacture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // active
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // web
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pathImage
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // newImage
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // contentSale
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Manufacture entity, int offset) {
        // Refills an existing instance from the same column positions, overwriting every field,
        // and sets null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActive(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setWeb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPathImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNewImage(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setContentSale(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Manufacture entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore SQLite's rowid, so the rowid returned by the
        // insert is the new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Manufacture entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Manufacture entity) {
        // Expects a non-null entity. A null id means the manufacturer has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "manufacturers" to-many relationship of Lens. */
    public List<Manufacture> _queryLens_Manufacturers(Long lensId) {
        // The lensId given on the first call is only a placeholder in the built query. Every call
        // sets the real value below.
        synchronized (this) {
            if (lens_ManufacturersQuery == null) {
                QueryBuilder<Manufacture> queryBuilder = queryBuilder();
                // join(class, property) matches this entity's primary key against
                // LensManufacturer's manufacturerId, so only manufacturers linked to the lens come
                // back.
                queryBuilder.join(LensManufacturer.class, LensManufacturerDao.Properties.ManufacturerId)
                    .where(LensManufacturerDao.Properties.LensId.eq(lensId));
                lens_ManufacturersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter does not race with other threads.
        Query<Manufacture> query = lens_ManufacturersQuery.forCurrentThread();
        // Parameter 0 is the lensId in the where clause. For lensId 5, this returns every
        // manufacturer that has a link row with LENS_ID 5, or an empty list if there is none.
        query.setParameter(0, lensId);
        return query.list();
    }

}
