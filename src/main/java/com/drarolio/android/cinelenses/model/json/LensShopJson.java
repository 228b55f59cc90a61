package com.drarolio.android.cinelenses.model.json;

/**
 * A link change: lens_id and shop_id (serie id and dealer id for serie-dealer links); active adds
 * the link, inactive removes it.
 */
public class LensShopJson {

    private Long lens_id;
    private Long shop_id;
    public boolean active;

    public Long getLens_id() {
        return lens_id;
    }

    public Long getShop_id() {
        return shop_id;
    }
}
