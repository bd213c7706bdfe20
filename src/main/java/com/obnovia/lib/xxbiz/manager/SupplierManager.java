package com.obnovia.lib.xxbiz.manager;

import com.obnovia.lib.xxbiz.store.StorePrefs;

/**
 * The signed-in store in its role as supplier to its agents.
 */
public class SupplierManager {
    private static SupplierManager instance;

    public static SupplierManager getInstance() {
        if (instance == null)
            instance = new SupplierManager();
        return instance;
    }

    /** The name agents see in the supplier's answers: the store's name. */
    public String getSupplierName() {
        return StorePrefs.getInstance().getStoreName();
    }
}
