package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LENS_SHOP".
 */
public class LensShop {

    private Long id;
    private Long lensId;
    private Long shopId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Lens lens;
    private Long lens__resolvedKey;

    private Shop shop;
    private Long shop__resolvedKey;

    public LensShop() {
    }

    public LensShop(Long id, Long lensId, Long shopId) {
        this.id = id;
        this.lensId = lensId;
        this.shopId = shopId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLensId() {
        return lensId;
    }

    public void setLensId(Long lensId) {
        this.lensId = lensId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    /** To-one relationship, resolved on first access. */
    public Lens getLens() {
        Long __key = this.lensId;
        if (lens__resolvedKey == null || !lens__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LensDao targetDao = daoSession.getLensDao();
            Lens lensNew = targetDao.load(__key);
            synchronized (this) {
                lens = lensNew;
                lens__resolvedKey = __key;
            }
        }
        return lens;
    }

    public void setLens(Lens lens) {
        synchronized (this) {
            this.lens = lens;
            lensId = lens == null ? null : lens.getId();
            lens__resolvedKey = lensId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Shop getShop() {
        Long __key = this.shopId;
        if (shop__resolvedKey == null || !shop__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShopDao targetDao = daoSession.getShopDao();
            Shop shopNew = targetDao.load(__key);
            synchronized (this) {
                shop = shopNew;
                shop__resolvedKey = __key;
            }
        }
        return shop;
    }

    public void setShop(Shop shop) {
        synchronized (this) {
            this.shop = shop;
            shopId = shop == null ? null : shop.getId();
            shop__resolvedKey = shopId;
        }
    }

}
