/*
 * Writes location history through the ORMLite DAO that DatabaseHelper provides; database errors
 * are logged and swallowed, so callers never see a failure.
 */
package com.jallator.uphx.setpostion.util;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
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
            Dao<GlobalHistoryBean, Integer> dao = DatabaseHelper.getHelper(context).geGlobalDao();
            DeleteBuilder<GlobalHistoryBean, Integer> sameName = dao.deleteBuilder();
            // SelectArg binds the name as a query argument instead of splicing it into the SQL, so
            // quotes in a name need no escaping.
            sameName.where().eq("riCiName", new SelectArg(bean.getRiCiName()));
            sameName.delete();
            // Resets the id before the insert, so a bean read back from the table is created as a
            // new row.
            bean.setSearchId(0);
            dao.create(bean);
        } catch (SQLException e) {
            Log.e("HhUtils", "saveGlobalHistory", e);
        }
    }
}
