// Stand-in for the Bixolon SDK's com.bxl.config.editor.BXLConfigLoader: keeps the JavaPOS device
// entries in a text file, <filesDir>/printer/bxl-entries.txt, one tab-separated entry a line
// (logical name, category, product, bus, address), which the jpos.POSPrinter stand-in opens from.
package com.bxl.config.editor;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jpos.config.JposEntry;

/**
 * Entries are kept as tab-separated text lines, unlike the Bixolon SDK's loader, which keeps them
 * in a JavaPOS XML configuration file.
 */
public class BXLConfigLoader {
    private static final String PROP_DEVICE_CATEGORY = "deviceCategory";
    private static final String PROP_PRODUCT_NAME = "productName";
    private static final String PROP_DEVICE_BUS = "deviceBus";
    private static final String PROP_ADDRESS = "address";

    private final File file;
    private final Map<String, Entry> entries = new LinkedHashMap<>();

    public BXLConfigLoader(Context context) {
        file = new File(new File(context.getFilesDir(), "printer"), "bxl-entries.txt");
    }

    /** Reads the saved entries; fails when no file has been saved yet. */
    public void openFile() throws IOException {
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        entries.clear();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f.length == 5) addEntry(f[0], Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]), f[4]);
        }
    }

    /** Starts an empty file. */
    public void newFile() {
        entries.clear();
        try {
            saveFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveFile() throws IOException {
        StringBuilder text = new StringBuilder();
        for (Entry e : entries.values()) {
            text.append(e.getLogicalName()).append('\t').append(e.getPropertyValue(PROP_DEVICE_CATEGORY))
                    .append('\t').append(e.getPropertyValue(PROP_PRODUCT_NAME))
                    .append('\t').append(e.getPropertyValue(PROP_DEVICE_BUS))
                    .append('\t').append(e.getPropertyValue(PROP_ADDRESS)).append('\n');
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    public List<JposEntry> getEntries() {
        return new ArrayList<JposEntry>(entries.values());
    }

    public boolean removeEntry(String logicalName) {
        return entries.remove(logicalName) != null;
    }

    /** Adds an entry, replacing one of the same logical name. */
    public JposEntry addEntry(String logicalName, int deviceCategory, String productName, int deviceBus, String address) {
        Map<String, Object> props = new LinkedHashMap<>();
        props.put(PROP_DEVICE_CATEGORY, deviceCategory);
        props.put(PROP_PRODUCT_NAME, productName);
        props.put(PROP_DEVICE_BUS, deviceBus);
        props.put(PROP_ADDRESS, address);
        Entry entry = new Entry(logicalName, props);
        entries.put(logicalName, entry);
        return entry;
    }

    private static final class Entry implements JposEntry {
        private final String logicalName;
        private final Map<String, Object> props;

        Entry(String logicalName, Map<String, Object> props) {
            this.logicalName = logicalName;
            this.props = props;
        }

        @Override
        public String getLogicalName() {
            return logicalName;
        }

        Object getPropertyValue(String name) {
            return props.get(name);
        }
    }
}
