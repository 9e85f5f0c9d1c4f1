// Stand-in for the JavaPOS jpos.config.JposEntry: one configured device.
package jpos.config;

public interface JposEntry {
    String getLogicalName();

    /** A property of the entry by name, or null. */
    Object getPropertyValue(String name);
}
