/*
 * Keeps one data object in sync with a YAML file named after fileName. The constructor loads the
 * file if it is present, lets the subclass check the data through verifyData, then writes it
 * straight back, so after a successful construction the file holds the checked data. Later changes
 * to data are saved with writeToDisk, or with writeToDiskAsync on a single background thread.
 */
package app.storage;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.AppHelper;
import app.json.JsonMappers;
import app.text.Strings;
import app.util.format.FormatUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/***
 * @param <Data> type of the data stored in the YAML file
 */
public abstract class DiskBackedStore<Data> {

    public final File file;
    public final Class<Data> clazz;

    public Data data;

    /**
     * One thread runs the queued writes one at a time, in submission order.
     */
    public final ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
    public final Runnable runWriteToDisk = new Runnable() {
        @Override public void run() {
            writeToDisk();
        }
    };

    public abstract void onError(Throwable e);

    public abstract void verifyData();

    public<T> T safe(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public void readFromDisk() {
        InputStream stream;
        try {
            // A missing or unreadable file ends as a RuntimeException wrapping the cause.
            stream = new FileInputStream(file);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        byte[] data;
        try {
            // Reads in 512 KiB chunks, and the whole file is held in memory before parsing.
            byte[] buffer = new byte[524288];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
            } catch (Throwable e) {
                AppHelper.closeFinally(stream, e);
                throw new RuntimeException(e);
            }
            data = output.toByteArray();
            stream.close();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        // Reading and writing both use Strings.CHARSET; changing one side alone would corrupt
        // non-ASCII text.
        String dataStr = new String(data, Strings.CHARSET);

        ObjectMapper mapper = JsonMappers.yamlMapper;
        try {
            // Replaces data only when parsing succeeds; on failure the previous value stays.
            this.data = mapper.readValue(dataStr, clazz);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public void writeToDisk() {
        ObjectMapper mapper = JsonMappers.yamlMapper;
        String dataStr;
        try {
            dataStr = mapper.writeValueAsString(this.data);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        final byte[] data = dataStr.getBytes(Strings.CHARSET);
        OutputStream stream;
        try {
            // Opening truncates the existing file, so a failure while writing can leave it partly
            // written.
            stream = new FileOutputStream(file);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        try {
            stream.write(data);
            stream.flush();
            stream.close();
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable closeFailure) {
                // A close failure is attached as suppressed, so the write error stays the one
                // thrown.
                e.addSuppressed(closeFailure);
            }
            throw new RuntimeException(e);
        }
    }

    public DiskBackedStore(File dataDir, String fileName, Class<Data> clazz) {
        this.file  = new File(dataDir, FormatUtils.concatTwo(fileName, ".yml"));
        this.clazz = clazz;

        if (this.file.exists()) {
            try {
                // Read errors go to onError instead of failing construction; data then stays null
                // unless the subclass sets it.
                readFromDisk();
            } catch (Throwable e) {
                onError(e);
            }
        }

        // verifyData and onError run from this constructor, before any subclass field
        // initializers.
        verifyData();
        // Always rewrites the file, even right after reading it; an exception here does escape the
        // constructor.
        writeToDisk();
    }

    public Data data() {
        return this.data;
    }

    public void writeToDiskAsync() {
        // With zero delay the write runs soon on the store's thread; writeToDisk serializes data
        // as it is then, not as it was at this call.
        ses.schedule(runWriteToDisk, 0L, TimeUnit.MILLISECONDS);
    }
    
}
