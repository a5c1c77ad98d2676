/*
 * Wraps the app-private "xibao" preferences file in one shared instance tied to the current
 * GlobalApplication object, with typed read, write and remove calls. Each write goes through
 * commit(). Two static helpers turn a list of UserParam into Base64 text of its Java-serialized
 * form and back. That lets a whole account list be stored under one key with putString and
 * restored with getString followed by String2SceneList.
 */
package com.valdatro.xibao.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valdatro.xibao.GlobalApplication;
import com.valdatro.xibao.module.entity.UserParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地键值存储（应用私有的 SharedPreferences 文件 "xibao"）。
 * 用 getInstance() 取得，应用（GlobalApplication）须已创建。
 */
public class SharedPreferencesUtils {

    public static final String FILE_NAME = "xibao";

    private static SharedPreferencesUtils instance;

    /**
     * Kept so getInstance can compare it with the current application object.
     */
    private final Context context;

    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 共用的实例；应用对象换了（重新创建）时跟着换。 */
    public static synchronized SharedPreferencesUtils getInstance() {
        GlobalApplication application = GlobalApplication.getInstance();
        // If the application object has changed, the cached instance is replaced instead of
        // reused, so preferences are not read through an earlier application's context.
        if (instance == null || instance.context != application) {
            instance = new SharedPreferencesUtils(application);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit() writes to storage before it returns, so a read made right after sees the new
        // value.
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * 把账号列表（序列化后）写成 Base64 文本，以便存进 SharedPreferences。
     */
    public static String SceneList2String(List<UserParam> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // A null list is written as an empty ArrayList, and any other list is copied into an
        // ArrayList, so the stream holds an ArrayList in both cases. writeObject throws
        // NotSerializableException, an IOException, if an element is not Serializable.
        out.writeObject(new ArrayList<UserParam>(list == null ? new ArrayList<UserParam>() : list));
        // Closing flushes the object stream's buffered data into the byte buffer before the bytes
        // are taken.
        out.close();
        // Base64.DEFAULT breaks the output into lines; String2SceneList decodes with the same
        // flag, which accepts those breaks.
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * SceneList2String 的逆过程：由 Base64 文本读回账号列表（可修改的 ArrayList）。
     */
    @SuppressWarnings("unchecked")
    public static List<UserParam> String2SceneList(String text)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        byte[] data;
        try {
            data = Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 makes decode throw IllegalArgumentException. Rethrowing it as
            // StreamCorruptedException lets callers handle every bad input through the declared
            // IOException types.
            throw new StreamCorruptedException("not Base64: " + e.getMessage());
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            Object object = in.readObject();
            // Only the container type is checked. The elements are not inspected, because the cast
            // below is unchecked.
            if (!(object instanceof List)) {
                throw new StreamCorruptedException("not a list");
            }
            // Copies into a new ArrayList so the caller gets a modifiable list, separate from the
            // deserialized object.
            return new ArrayList<UserParam>((List<UserParam>) object);
        } finally {
            // The finally block closes the stream whether reading succeeds or throws.
            in.close();
        }
    }
}
