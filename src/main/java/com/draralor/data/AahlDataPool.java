package com.draralor.data;

import android.content.Context;

import com.draralor.model.bean.IdNamePairBean;

import java.util.List;

/**
 * The profile options as the people search shows them, read from the app's DataPool.
 */
public class AahlDataPool {
    private static AahlDataPool instance;
    private final DataPool pool;

    private AahlDataPool(Context context) {
        pool = DataPool.getInstance(context);
    }

    public static synchronized AahlDataPool getInstance(Context context) {
        if (instance == null) {
            instance = new AahlDataPool(context);
        }
        return instance;
    }

    public List<IdNamePairBean> getIncomeList() {
        return pool.getIncomes();
    }

    /** The name of option value in a list, or "" when it has none. */
    public String getTextByValue(List<IdNamePairBean> list, String value) {
        return pool.getNameById(list, value);
    }
}
