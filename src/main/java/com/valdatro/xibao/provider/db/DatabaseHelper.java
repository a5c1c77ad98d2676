/*
 * Keeps one shared ORMLite helper for the app's local SQLite database. It creates the three tables
 * on first open and drops and recreates them on a version change. gainInstance and releaseAll both
 * lock the class to replace or clear the shared instance. gainUser reads the signed-in user's row
 * through it.
 */
package com.valdatro.xibao.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.kristain.common.utils.StringUtils;
import com.valdatro.xibao.provider.db.entity.ActionEntivity;
import com.valdatro.xibao.provider.db.entity.SearchParam;
import com.valdatro.xibao.provider.db.entity.User;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地数据库（ormlite）。表：user（当前登录的账号）、action_entivity（业绩页的筛选条件）、
 * search_param（客户搜索条件）。全应用共用一个实例：gainInstance 取得，releaseAll 关闭并释放，
 * 之后再 gainInstance 会重新打开。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * The tables created on first open, and dropped then recreated on upgrade, in this order.
     */
    private static final Class<?>[] TABLES = {User.class, ActionEntivity.class, SearchParam.class};

    /**
     * Read and replaced only while holding the class lock, through gainInstance or releaseAll.
     */
    private static DatabaseHelper instance;

    private final Context appContext;

    private DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
        this.appContext = context;
    }

    /**
     * 取得共用的数据库帮手；还没有、已被 releaseAll 关闭、或应用对象换了时按给定的库名、版本新建一个。
     */
    public static synchronized DatabaseHelper gainInstance(Context context, String databaseName, int databaseVersion) {
        // Using the application context keeps the shared helper from holding on to an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A closed or released helper, or one built for another application object, is replaced.
        // The name and version are only used when a new helper is built.
        if (instance == null || !instance.isOpen() || instance.appContext != app) {
            instance = new DatabaseHelper(app, databaseName, databaseVersion);
        }
        return instance;
    }

    /** 本地保存的登录用户；没有（或读库失败）时为 null。 */
    public static User gainUser(Context context) {
        try {
            // Always opens the database named "xibao" at version 1.
            Dao<User, String> userDao = gainInstance(context, "xibao", 1).getDao(User.class);
            List<User> list = userDao.queryBuilder().query();
            // Only the first row counts, and a row with an empty id is treated the same as no
            // signed-in user.
            if (list == null || list.size() == 0 || StringUtils.isEmpty(list.get(0).getId())) {
                return null;
            }
            return list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            Log.e(TAG, "create tables failed", e);
            // Rethrown unchecked so a database without its tables is never opened as if it were
            // usable.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // Every table is dropped, so all locally stored rows are lost on any version
                // change before onCreate rebuilds them empty.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            Log.e(TAG, "drop tables failed", e);
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }

    /** 表不存在时建表。 */
    public void createTable(Class<?> clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        } catch (SQLException e) {
            Log.e(TAG, "create table " + clazz.getSimpleName() + " failed", e);
        }
    }

    /** 关闭数据库；之后 isOpen() 为 false。 */
    public synchronized void releaseAll() {
        // The helper is closed before the shared reference is cleared, under the same class lock
        // gainInstance holds, so a later gainInstance builds a fresh one. Another helper that is
        // already shared is left in place.
        close();
        synchronized (DatabaseHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
