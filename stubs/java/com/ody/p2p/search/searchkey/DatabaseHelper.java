package com.ody.p2p.search.searchkey;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ody.p2p.search.global.GlobalHistoryBean;

import java.sql.SQLException;

/** Stand-in for the in-house framework's ORMLite helper of the search database. */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String NAME = "search.db";
    private static DatabaseHelper instance;
    private final Context context;
    private Dao<GlobalHistoryBean, Integer> globalDao;

    private DatabaseHelper(Context context) {
        super(context, NAME, null, 1);
        this.context = context;
    }

    /** One helper per application: a new application (as each test has) gets its own. */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, GlobalHistoryBean.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, GlobalHistoryBean.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }

    public synchronized Dao<GlobalHistoryBean, Integer> geGlobalDao() throws SQLException {
        if (globalDao == null) {
            globalDao = getDao(GlobalHistoryBean.class);
        }
        return globalDao;
    }
}
