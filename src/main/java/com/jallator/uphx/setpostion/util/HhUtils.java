package com.jallator.uphx.setpostion.util;

import android.content.Context;
import android.util.Log;

import com.ody.p2p.search.global.GlobalHistoryBean;
import com.ody.p2p.search.searchkey.DatabaseHelper;

import java.sql.SQLException;

/**
 * Location history helpers.
 */
public class HhUtils {
    /**
     * Saves the location as the newest row of tb_global; an older row of the same name is removed
     * first, so a place stands once in the history.
     */
    public static void saveGlobalHistory(GlobalHistoryBean bean, Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(context);
            helper.geGlobalDao().delete(helper.geGlobalDao().queryForEq("riCiName", bean.getRiCiName()));
            bean.setSearchId(0);
            helper.geGlobalDao().create(bean);
        } catch (SQLException e) {
            Log.e("HhUtils", "saveGlobalHistory", e);
        }
    }
}
