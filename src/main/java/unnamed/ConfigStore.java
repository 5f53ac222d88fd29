/*
 * Keeps key-value settings in a Properties file named "config" inside the app's private "config"
 * directory. Every read loads the whole file again. Every write loads the file, changes that copy
 * in memory and rewrites the file, so nothing is cached between calls. The singleton keeps the
 * Context passed on the first getInstance call and ignores the Context on later calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public class ConfigStore {

    private Context context;

    private static ConfigStore instance;

    /**
     * Only the first caller's Context is stored; passing a different Context later has no effect.
     */
    public static ConfigStore getInstance(Context cxt) {
        if (instance == null) {
            instance = new ConfigStore();
            instance.context = cxt;
        }
        return instance;
    }

    @SuppressLint("NewApi")
    public final static String USER_DATA_DIR = Environment.getExternalStorageDirectory() + File.separator + "peduser" + File.separator;

    private void saveProperties(Properties props) {
        FileOutputStream fos = null;
        try {
            File cf = context.getDir("config", Context.MODE_MULTI_PROCESS);
            File cfile = new File(cf, "config");
            fos = new FileOutputStream(cfile);
            // store writes every entry with no header comment, replacing the earlier file
            // contents.
            props.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // fos is null if opening the file failed; the resulting exception is swallowed
                // here.
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public String getValue(String key) {
        Properties p = loadProperties();
        // loadProperties always returns an object, so a missing key gives null through
        // getProperty.
        return p != null ? p.getProperty(key) : null;
    }

    public Properties loadProperties() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File cf = context.getDir("config", Context.MODE_MULTI_PROCESS);
            fis = new FileInputStream(cf.getPath() + File.separator + "config");
            // A missing or unreadable file is skipped silently, so callers receive an empty
            // Properties instead of an error.
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    public void setValue(String key, String value) {
        Properties props = loadProperties();
        // setProperty throws NullPointerException for a null key or value, before anything is
        // saved.
        props.setProperty(key, value);
        saveProperties(props);
    }

    public void setValues(Properties tmps) {
        Properties props = loadProperties();
        props.putAll(tmps);
        saveProperties(props);
    }

    public void removeKeys(String... keys) {
        Properties props = loadProperties();
        // Keys that are absent are skipped without error; the file is rewritten anyway.
        for (String key : keys) props.remove(key);

        saveProperties(props);
    }
}
