package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob cloud database's query: the cloud can't be reached here, so a class's
 * table is a JSON array of rows in the file named after the class, in the folder that the system
 * property bmob.dir names (stubs/bmob by default). The answer comes later on the main thread; a
 * table that can't be read fails the query, as an unreachable server does.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new HashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public void findObjects(FindListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<T> rows = new ArrayList<>();
            try {
                @SuppressWarnings("unchecked")
                Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                String dir = System.getProperty("bmob.dir", "stubs/bmob");
                JSONArray table = new JSONArray(new String(Files.readAllBytes(Paths.get(dir, type.getSimpleName() + ".json")), StandardCharsets.UTF_8));
                for (int i = 0; i < table.length(); i++) {
                    JSONObject row = table.getJSONObject(i);
                    if (matches(row)) {
                        rows.add(fill(type, row));
                    }
                }
            } catch (Exception e) {
                listener.done(null, new BmobException(e));
                return;
            }
            listener.done(rows, null);
        });
    }

    private boolean matches(JSONObject row) {
        for (Map.Entry<String, Object> condition : where.entrySet()) {
            if (!String.valueOf(row.opt(condition.getKey())).equals(String.valueOf(condition.getValue()))) {
                return false;
            }
        }
        return true;
    }

    /** A new object of the type with each field that the row has a column for set from it. */
    private T fill(Class<T> type, JSONObject row) throws Exception {
        T object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (row.has(field.getName())) {
                field.setAccessible(true);
                field.set(object, row.get(field.getName()));
            }
        }
        return object;
    }
}
