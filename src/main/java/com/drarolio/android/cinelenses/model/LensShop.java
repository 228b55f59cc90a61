/*
 * Holds one row of a link table between a lens and a shop: a nullable primary key plus the two
 * ids. setLens and setShop copy only the id out of a full object, and LensShopDao reads and writes
 * the three fields by column position.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "LENS_SHOP".
 */
public class LensShop {

    private Long id;
    private Long lensId;
    private Long shopId;

    public LensShop() {
    }

    public LensShop(Long id, Long lensId, Long shopId) {
        this.id = id;
        this.lensId = lensId;
        this.shopId = shopId;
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

    /**
     * A null lens clears the link. A lens that has not been inserted yet still has a null id, so
     * it also leaves lensId null.
     */
    public void setLens(Lens lens) {
        lensId = lens == null ? null : lens.getId();
    }

    public void setShop(Shop shop) {
        shopId = shop == null ? null : shop.getId();
    }

}
